/*
 * Lists the user's coupons under three tabs and lets the user add one by number. Each tab builds a
 * CouponCondition from the paging offset and its USED/UNUSED and PAST/UNPAST flags;
 * getcouponDetail sends it to CouponService, appends each returned page of up to 10 to the shared
 * list and pushes that list to the adapter. onLoadMore moves the same condition to the next
 * offset, while a tab switch or a successful add restarts from page 1 with a cleared list. Answers
 * to any condition object other than the current one are dropped.
 */
package com.obnotia.businesstrips.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.MyCouponAdapter;
import com.obnotia.businesstrips.model.CouponCondition;
import com.obnotia.businesstrips.model.CouponDetail;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.CouponService;
import com.obnotia.mmh.third.pullrefresh.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MycouponActivity extends BaseTitleActivity implements View.OnClickListener,
        XListView.IXListViewListener {
    /**
     * Underline and label of each tab, indexed 0 to 2, one less than position.
     */
    private ImageView[] lines;
    private TextView[] texts;

    /**
     * Current tab counted from 1: tab 1 asks for UNUSED and UNPAST, tab 2 for USED and UNPAST, tab
     * 3 for UNUSED and PAST. It is also handed to the adapter with each data update.
     */
    private int position = 1;
    private EditText couponinfo;
    private MyCouponAdapter adapter;
    private XListView listview;
    /**
     * Accumulates every page loaded for the current tab; final, so the adapter keeps the same list
     * object, which is cleared rather than replaced.
     */
    private final List<CouponDetail> list = new ArrayList<CouponDetail>();
    /**
     * Page counted from 1; the request offset is (page - 1) * 10, so page 3 asks from offset 20.
     */
    private int page = 1;
    private CouponCondition condition;
    /**
     * USED and PAST share the value 1, so each constant only has its meaning in its own argument
     * slot of CouponCondition.
     */
    private final int USED = 1;
    private final int UNUSED = 2;
    private final int PAST = 1;
    private final int UNPAST = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券");
        setRightTextcolor(getResources().getColor(R.color.c7));
        // The title bar's right text opens the add-coupon dialog.
        setRightText("添加").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addCoupon(MycouponActivity.this);
            }
        });
        setContentView(R.layout.activity_mycoupon);
        LinearLayout coupon1 = (LinearLayout) findViewById(R.id.coupon1);
        LinearLayout coupon2 = (LinearLayout) findViewById(R.id.coupon2);
        LinearLayout coupon3 = (LinearLayout) findViewById(R.id.coupon3);
        coupon1.setOnClickListener(this);
        coupon2.setOnClickListener(this);
        coupon3.setOnClickListener(this);
        lines = new ImageView[]{
                (ImageView) findViewById(R.id.coupon1_line),
                (ImageView) findViewById(R.id.coupon2_line),
                (ImageView) findViewById(R.id.coupon3_line)};
        texts = new TextView[]{(TextView) findViewById(R.id.text1),
                (TextView) findViewById(R.id.text2),
                (TextView) findViewById(R.id.text3)};
        changeLine(0);
        listview = (XListView) findViewById(R.id.mycoupon_listview);
        // Pull to refresh is off, which is why onRefresh is empty; only loading further pages is
        // offered.
        listview.setPullRefreshEnable(false);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(this);
        listview.setPullEx(false);
        adapter = new MyCouponAdapter(this, list, position);
        listview.setAdapter(adapter);
        // The first load is tab 1, matching position's start value and changeLine(0).
        condition = new CouponCondition((page - 1) * 10, 10, UNUSED, UNPAST);
        getcouponDetail();
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab already shown does nothing. A switch resets to page 1, clears the list
        // before the request and replaces condition with a new object, so answers still in flight
        // for the old tab are dropped by getcouponDetail.
        switch (v.getId()) {
            case R.id.coupon1:
                if (position != 1) {
                    position = 1;
                    changeLine(0);
                    page = 1;
                    list.clear();
                    condition = new CouponCondition((page - 1) * 10, 10, UNUSED, UNPAST);
                    getcouponDetail();
                }
                break;
            case R.id.coupon2:
                if (position != 2) {
                    position = 2;
                    changeLine(1);
                    page = 1;
                    list.clear();
                    condition = new CouponCondition((page - 1) * 10, 10, USED, UNPAST);
                    getcouponDetail();
                }
                break;
            case R.id.coupon3:
                if (position != 3) {
                    position = 3;
                    changeLine(2);
                    page = 1;
                    list.clear();
                    condition = new CouponCondition((page - 1) * 10, 10, UNUSED, PAST);
                    getcouponDetail();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the underline and the c7 label color for index only, hiding the other underlines and
     * giving their labels user_text_2.
     */
    private void changeLine(int index) {
        for (int j = 0; j < lines.length; j++) {
            if (j == index) {
                lines[j].setVisibility(View.VISIBLE);
                texts[j].setTextColor(getResources().getColor(R.color.c7));
            } else {
                texts[j].setTextColor(getResources().getColor(R.color.user_text_2));
                lines[j].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches one page for the current condition and, on success, appends it to list on the UI
     * thread and refreshes the adapter with the whole list and the current tab.
     */
    private void getcouponDetail() {
        // A tab switch sets a new condition, so answers asked under the old one are dropped.
        final CouponCondition sent = condition;
        CouponService.getAllList(this, condition, new NetRequestCallBack() {

            @Override
            public void onResult(int status, final Object obj) {
                if (sent != condition) {
                    return;
                }
                if (status == ResponseStatus.SUCCESS) {
                    runOnUiThread(new Runnable() {

                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            // stopLoadMore is only needed after a load-more request, which is any
                            // page above 1.
                            if (page != 1) {
                                listview.stopLoadMore();
                            }
                            List<CouponDetail> pagelist = (List<CouponDetail>) obj;
                            if (pagelist != null && pagelist.size() != 0) {
                                list.addAll(pagelist);
                            }
                            // A page shorter than 10 marks the end: with 25 coupons the pages
                            // bring 10, 10 and 5, and the third hides the footer and turns
                            // load-more off; with exactly 20 the end shows only when a third
                            // request returns 0. A null list falls to the else branch and keeps
                            // load-more on.
                            if (pagelist != null && pagelist.size() < 10) {
                                listview.sethidefoot();
                                listview.setPullLoadEnable(false);
                            } else {
                                listview.setshowfoot();
                                listview.setPullLoadEnable(true);
                            }
                            // adapter is set in onCreate, so this normally updates it in place;
                            // the else branch builds one if it is missing.
                            if (adapter != null) {
                                adapter.setData(list, position);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter = new MyCouponAdapter(MycouponActivity.this, list, position);
                                listview.setAdapter(adapter);
                            }
                        }
                    });
                } else {
                    // A failed load-more gives its page back, so the footer asks for it again.
                    if (page != 1) {
                        listview.stopLoadMore();
                        page--;
                    }
                    // On failure obj is read as the error message string.
                    Toast.makeText(MycouponActivity.this, (String) obj, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Advances the page and moves the existing condition's offset, e.g. page 1 to 2 gives offset
     * 10. condition stays the same object, so its answer passes the check in getcouponDetail.
     */
    @Override
    public void onLoadMore() {
        page++;
        condition.setOffset((page - 1) * 10);
        getcouponDetail();
    }

    /* 添加优惠券 */
    private void addCoupon(final Activity activity) {
        // Shows a dialog with a number field and cancel and add buttons; couponinfo is reassigned
        // to the field of the newest dialog each time.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        final Window window = dlg.getWindow();
        // 清除此标志，使对话框中的输入框可以弹出软键盘
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(R.layout.dialog_addcoupon);
        couponinfo = (EditText) window.findViewById(R.id.couponinfo);
        Button canle_coupon = (Button) window.findViewById(R.id.canle_coupon);
        canle_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        Button add_coupon = (Button) window.findViewById(R.id.add_coupon);
        add_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stopped locally; any other text is sent as the coupon number to
                // CouponService.addCoupon.
                if (couponinfo.getText().toString() == null || TextUtils.isEmpty(couponinfo.getText().toString())) {
                    Toast.makeText(activity, "请填写优惠券券号", Toast.LENGTH_SHORT).show();
                } else {
                    CouponService.addCoupon(activity, couponinfo.getText().toString(), new NetRequestCallBack() {
                        @Override
                        public void onResult(int status, final Object obj) {
                            if (status == ResponseStatus.SUCCESS) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, "添加优惠券成功！", Toast.LENGTH_SHORT).show();
                                        // The dialog closes only on success; after a failure it
                                        // stays open with the entered number.
                                        dlg.cancel();
                                        // Only tab 1 reloads; on tabs 2 and 3 the list is left as
                                        // shown.
                                        if (position == 1) {
                                            // 重新从第一页加载，避免列表重复
                                            page = 1;
                                            list.clear();
                                            condition.setOffset((page - 1) * 10);
                                            getcouponDetail();
                                        }
                                    }
                                });
                            } else {
                                // Failure shows a fixed message and ignores obj.
                                Toast.makeText(MycouponActivity.this, "添加优惠券失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }
}
