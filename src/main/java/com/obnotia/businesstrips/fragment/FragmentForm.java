/*
 * Shows operating statistics for a chosen date range in a pull-to-refresh list. On creation it
 * captures today's date once, sets the range to the current month, wires the calendar icon to a
 * wheel popup and fetches data. Confirming a choice in the popup runs SetTime, which rewrites
 * startTime, endTime and the heading and then fetches again. Pull-to-refresh refetches the current
 * range, and each successful response replaces the list adapter.
 */
package com.obnotia.businesstrips.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.FormAdapter;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.FormService;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 运营数据界面
 */

public class FragmentForm extends Fragment implements XListView.IXListViewListener{

    private RelativeLayout month_list;
    /**
     * Wheel items; the index picked is the select value SetTime acts on: 0 header, 1 this week, 2
     * last week, 3 this month, 4 last month.
     */
    private List<String> monthlistdata=new ArrayList<String>();
    private List<String> monthlistdata1=new ArrayList<String>();
    private XListView formList;
    private TextView text_time;
    private ImageView img_riqi;
    /**
     * A new window is created on each showPopu; both buttons dismiss it.
     */
    private PopupWindow popu;
    private WheelView wheelView;
    private WheelView.WheelViewStyle style;
    /**
     * Starts at 3 to match the this-month range set at startup; it survives between popups, so the
     * wheel reopens on the last item scrolled to.
     */
    private int select=3;
    /**
     * Overlay shown behind the popup, faded in on open and hidden on dismiss.
     */
    private View view;
    /**
     * Captured once in onActivityCreated, so every range is computed from that day even if the
     * fragment stays open past midnight.
     */
    private String nowtime;
    private FormResultInfo info;
    /**
     * Dates as numbers made by joining the yyyy, MM and dd strings, so a yyyyMMdd string such as
     * one for the first of a month ends in 01; sent to FormService as the range.
     */
    private Long startTime,endTime;
    private boolean isTrue=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return  inflater.inflate(R.layout.fragment_form, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView is non-null here because onCreateView returned the inflated layout.
        view=getView().findViewById(R.id.popu_view);
        text_time= (TextView) getView().findViewById(R.id.text_time);
        nowtime =DateUtil.millToData(System.currentTimeMillis());

        String year=DateUtil.getyearmonthday(nowtime, "yyyy");
        String month=DateUtil.getyearmonthday(nowtime,"MM");
        String day=DateUtil.getyearmonthday(nowtime,"dd");

        // The month start is the current year and month with day "01"; the end is today.
        startTime=Long.parseLong(year+month+"01");
        endTime=Long.parseLong(year+month+day);

        text_time.setText("本月运营总览  ( "+month+".01" + " - " + month +"." + day + " )");

        monthlistdata.add("选择时间");
        monthlistdata.add("本周");
        monthlistdata.add("上周");
        monthlistdata.add("本月");
        monthlistdata.add("上月");

        month_list= (RelativeLayout) getView().findViewById(R.id.month_list);
        formList= (XListView) getView().findViewById(R.id.formlist);
        img_riqi= (ImageView) getView().findViewById(R.id.img_riqi);

        TintedBitmapDrawable drawable = new TintedBitmapDrawable(getActivity(),R.drawable.formicon, R.color.c7);

        img_riqi.setImageDrawable(drawable);
        img_riqi.setImageDrawable(drawable);
        formList.setPullLoadEnable(false);
        formList.sethidefoot();
        formList.setPullLoadEnable(false);
        // The refresh header shows the current HH:mm as the last refresh time.
        formList.setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));
        formList.setXListViewListener(this);
        img_riqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });

        // The first fetch uses the this-month range set above.
        getData();
    }

    //显示popu
    protected void showPopu() {
        view.setVisibility(View.VISIBLE);

        Animation myAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.alpha_in);
        view.startAnimation(myAnimation);

        // A new popup layout is inflated on every open, so the listeners below are attached to
        // fresh views each time.
        View popupView =  LayoutInflater.from(getActivity()).inflate(R.layout.activity_wheel_view, null);
        popupView.findViewById(R.id.text_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
            }
        });
        popupView.findViewById(R.id.text_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
                // Dismissing first fades out the overlay through the dismiss listener, then
                // SetTime recomputes the range and fetches again.
                SetTime(select);
            }
        });

        wheelView = (WheelView) popupView.findViewById(R.id.view);

        style = new WheelView.WheelViewStyle();
        style.selectedTextSize = 20;
        style.textSize = 16;
        style.textColor = Color.GRAY;
        style.selectedTextColor = Color.BLACK;
        wheelView.setStyle(style);

        // Restores the last chosen index so the wheel opens where the user left it.
        wheelView.setSelection(select);
        wheelView.setSkin(WheelView.Skin.None);
        wheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity())); // 文本数据源
        wheelView.setWheelData(monthlistdata); // 数据集合
        wheelView.setWheelClickable(true);

        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int arg0, Object arg1) {
                // Updated while scrolling, so Cancel does not revert it; the next Confirm applies
                // whatever item was last scrolled to.
                select=arg0;
            }

        });

        // The overlay view is passed in together with the content view.
        popu = MyPopupWindow.createPopupWindow(getActivity(), popupView,view);

        popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Animation myAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.alpha_out);
                view.startAnimation(myAnimation);
                view.setVisibility(View.GONE);
            }
        });

    }

    protected List<String> getList() {
        if(monthlistdata1 !=null)
            monthlistdata1.clear();
        monthlistdata1.add("选择时间");
        monthlistdata1.add("本周");
        monthlistdata1.add("上周");
        monthlistdata1.add("本月");
        monthlistdata1.add("上月");
        return monthlistdata1;
    }

    /**
     * Index 0 or any value outside 1 to 4 leaves the range and heading unchanged and only
     * refetches.
     */
    public void SetTime(int select){
        if(select==1){
            // The week start is 1-d days from today; for example, getintWeek returning 3 puts the
            // start 2 days back and the end today.
            int d=DateUtil.getintWeek(nowtime);
            String starttime=DateUtil.getAfterday(nowtime,-d + 1,"yyyy-MM-dd");
            String staryear=DateUtil.getyearmonthday(starttime, "yyyy");
            String starmonth=DateUtil.getyearmonthday(starttime, "MM");
            String starday=DateUtil.getyearmonthday(starttime, "dd");

            String nowyear=DateUtil.getyearmonthday(nowtime, "yyyy");
            String nowmonth=DateUtil.getyearmonthday(nowtime, "MM");
            String nowday=DateUtil.getyearmonthday(nowtime, "dd");

            startTime=Long.parseLong(staryear+starmonth+starday);
            endTime=Long.parseLong(nowyear+nowmonth+nowday);
            text_time.setText("本周运营总览  ( "+starmonth+"."+starday+" - " + nowmonth +"."+ nowday +" )");
        }else if(select==2){
            int d=DateUtil.getintWeek(nowtime);
            // Last week spans from -d-6 to -d days, seven days ending the day before this week's
            // start; with d = 3 that is from 9 days back to 3 days back.
            String starttime= DateUtil.getAfterday(nowtime,-d - 7 + 1, "yyyy-MM-dd");
            String staryear=DateUtil.getyearmonthday(starttime, "yyyy");
            String starmonth=DateUtil.getyearmonthday(starttime,"MM");
            String starday=DateUtil.getyearmonthday(starttime,"dd");

            String endtime=DateUtil.getAfterday(nowtime,-d, "yyyy-MM-dd");
            String nowyear=DateUtil.getyearmonthday(endtime, "yyyy");
            String nowmonth=DateUtil.getyearmonthday(endtime,"MM");
            String nowday=DateUtil.getyearmonthday(endtime,"dd");

            startTime=Long.parseLong(staryear+starmonth+starday);
            endTime=Long.parseLong(nowyear+nowmonth+nowday);
            text_time.setText("上周运营总览  ( "+starmonth+"."+starday+" - " + nowmonth +"."+ nowday +" )");
        }else if(select==3){
            String year=DateUtil.getyearmonthday(nowtime,"yyyy");
            String month=DateUtil.getyearmonthday(nowtime,"MM");
            String day=DateUtil.getyearmonthday(nowtime,"dd");

            startTime=Long.parseLong(year+month+"01");
            endTime=Long.parseLong(year+month+day);
            text_time.setText("本月运营总览  ( "+month+".01" + " - " + month +"." + day + " )");
        }else if(select==4){
            String stattime=null;
            try {
                // Shifts today back one month; a ParseException is only printed.
                stattime = DateUtil.getAftermonthday(nowtime, -1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String year=DateUtil.getyearmonthday(stattime, "yyyy");
            String month=DateUtil.getyearmonthday(stattime,"MM");
            // The month's length, using the leap-year check, so the range runs from the 1st to the
            // last day of the previous month; the values 28 to 31 always append as two digits.
            int day=DateUtil.getDaysOfMonth(DateUtil.isLeapYear(Integer.parseInt(year)), Integer.parseInt(month));
            startTime=Long.parseLong(year+month+"01");
            endTime=Long.parseLong(year+month+day);
            text_time.setText("上月运营总览  ( "+month+".01" + " - " + month +"." + day + " )");

        }
        getData();
    }

    private void getData(){
        // Sends the current range; the callback below handles the answer.
        FormService.getFormInfo(getActivity(), startTime, endTime, new NetRequestCallBack() {
            @Override
            public void onResult(final int status, final Object obj) {
                // NetRequest delivers every answer on the main thread, for any status.
                formList.stopRefresh();
                // stopRefresh above runs for every status, and the list is updated only on success
                // while the fragment is still attached.
                if (status == ResponseStatus.SUCCESS && getActivity() != null) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the result object is cast to FormResultInfo, and a new
                            // adapter replaces the previous list content.
                            info= (FormResultInfo) obj;
                                formList.setAdapter(new FormAdapter(getActivity(), info));
                        }
                    });

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh refetches the same range without changing the selection.
        getData();
    }

    /**
     * Load-more is switched off with setPullLoadEnable(false), so this callback does nothing.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 友盟统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Page start in onResume and page end in onPause are paired by the class name, so each
        // visible period is counted as one page view.
        MobclickAgent.onPageStart(this.getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
    }
}
