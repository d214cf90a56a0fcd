/*
 * Shows the detail page of one premises for a chosen stay period. onCreate reads the premises id,
 * the start and end date strings and a leading image URL from the launching intent, then getData
 * shows a loading dialog and asks PremisesDetailService for the details, passing the dates as
 * milliseconds. On success the callback stores the returned PremisesInfo and its lists in fields
 * on the UI thread, and initView binds every view from those fields before hiding the dialog.
 * Picking a new check-in or check-out date opens CalendarActivity for a result; when it returns
 * new dates, getData runs again and the page is rebuilt.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.DetailViewPagerAdapter;
import com.obnotia.businesstrips.adapter.DevAdapter;
import com.obnotia.businesstrips.adapter.HouseListAdapter;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.premisesdetail.CommentInfo;
import com.obnotia.businesstrips.model.premisesdetail.HouseInfo;
import com.obnotia.businesstrips.model.premisesdetail.LivingDeviceInfo;
import com.obnotia.businesstrips.model.premisesdetail.PremisesImage;
import com.obnotia.businesstrips.model.premisesdetail.PremisesInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.PremisesDetailService;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.DpToPxUTil;
import com.obnotia.mmh.view.NoScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so every wired view is dispatched by id in onClick.
 */
@SuppressLint("NewApi")
public class DetailActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Image path from the intent, placed as the first pager image ahead of the server's images on
	 * every load.
	 */
	private String URL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// The launching intent must carry extras, since getExtras() is used directly; these values
		// are kept in fields and reused by every reload.
		preId =getIntent().getExtras().getInt("preId");
		startTime =getIntent().getExtras().getString("startTime");
		endTime =getIntent().getExtras().getString("endTime");
		URL = getIntent().getExtras().getString("URL");
		TextView head_title = ((TextView) findViewById(R.id.head_title));
		head_title.setText("公寓详情");
		((TextView) findViewById(R.id.righttext)).setVisibility(View.GONE);
		ImageView img_back = ((ImageView) findViewById(R.id.img_back));
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);
		// Only the header is set up here; the rest of the views are looked up once the data
		// arrives.
		getData();
	}
	/**
	 * Each call creates a new dialog and stores it in the field, so the HiddingDialog call at the
	 * end of initView or in the failure branch hides the latest one.
	 */
	private void getData() {
		dialog = new ShowLoadingDialog(this);
		dialog.ShowDialog();
		PremisesDetailService.getPremiseDetail(DetailActivity.this,
				DateUtil.DataToMillData(startTime),
				DateUtil.DataToMillData(endTime), (long) preId, new NetRequestCallBack() {
					@Override
					public void onResult(int code, final Object result) {
						// On a non-success code only the dialog is hidden; the page keeps whatever
						// it showed before, which is nothing on the first load.
						if (code == ResponseStatus.SUCCESS) {
							// Field writes and view work are moved onto the UI thread whatever
							// thread the callback arrives on.
							DetailActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									info = (PremisesInfo) result;
									// Clearing matters on reloads after a date change; without it
									// the images of each load would pile up in the pager.
									if (premisesImageList != null) {
										premisesImageList.clear();
									}
									// The intent's image always comes first, so the server images
									// start at page index 1; for example, three server images give
									// four pages.
									PremisesImage perimage = new PremisesImage();
									perimage.setFilePath(URL);
									premisesImageList.add(perimage);
									premisesImageList.addAll(info.getPremisesImageList());
									// The score is expected on a 0-100 scale and is converted by
									// setStarts.
									pingfen = info.getScope().getScope();
									publicDeviceList = info.getPublicDeviceList();
									serviceDeviceList = info.getServiceDeviceList();
									houseinfolist = info.getHouseList();
									initView();
								}
							});
						} else {
							dialog.HiddingDialog();
						}
					}
				});
	}
	/**
	 * Runs once per successful load. It looks the views up again and sets new adapters each time,
	 * so a reload replaces the pager, the grids and the house list.
	 */
	private void initView() {
		text_common = (TextView) findViewById(R.id.text_common);
		common = (LinearLayout) findViewById(R.id.comm);
		img_position = (ImageView) findViewById(R.id.img_position);
		TintedBitmapDrawable drawable = new TintedBitmapDrawable(DetailActivity.this,R.drawable.icon_position, R.color.c7);
		img_position.setImageDrawable(drawable);
		ll = (LinearLayout) findViewById(R.id.ll);
		rl_gongyusheshi = (RelativeLayout) findViewById(R.id.rl_gongyusheshi);
		rl_wufu = (RelativeLayout) findViewById(R.id.rl_wufu);
		ll_pagenumber = (LinearLayout) findViewById(R.id.ll_pagenumber);
		TextView text_commentname = (TextView) findViewById(R.id.text_commentname);
		TextView text_commenttime = (TextView) findViewById(R.id.text_commenttime);
		TextView text_commencontent = (TextView) findViewById(R.id.text_commencontent);
		TextView text_commentruzhutime = (TextView) findViewById(R.id.commentruzhutime);
		TextView text_commenttuzhuhouse = (TextView) findViewById(R.id.commenttuzhuhouse);
		TextView text_commentsize = (TextView) findViewById(R.id.text_commentsize);
		
		text_xinyongka = (TextView) findViewById(R.id.text_xinyongka);
		text_wukashouquan = (TextView) findViewById(R.id.text_wukashouquan);
		TextView freecancletitle = (TextView) findViewById(R.id.freecancletitle);
		TextView freecanlecontext = (TextView) findViewById(R.id.freecanlecontext);
		TextView timecancletitle = (TextView) findViewById(R.id.timecancletitle);
		TextView timecanlecontext = (TextView) findViewById(R.id.timecanlecontext);
		TextView nocancletitle = (TextView) findViewById(R.id.nocancletitle);
		TextView nocanlecontext = (TextView) findViewById(R.id.nocanlecontext);
		
		text_crod = (TextView) findViewById(R.id.text_cord);
		/** 评论界面 */
		findViewById(R.id.ll_tocomment).setOnClickListener(this);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		/** 公寓信息 */
		text_permissname = (TextView) findViewById(R.id.text_permissname);
		text_premisaddress = (TextView) findViewById(R.id.text_premisaddress);
		/** 入住离店日期 */
		findViewById(R.id.rl_lidain).setOnClickListener(this);
		findViewById(R.id.rl_ruzhu).setOnClickListener(this);
		TextView text_park = (TextView) findViewById(R.id.text_park);
		TextView text_rulitime = (TextView) findViewById(R.id.text_rulitime);
		TextView text_pet = (TextView) findViewById(R.id.text_pet);

		text_ruzhuday = (TextView) findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView) findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) findViewById(R.id.text_lidianweek);
		text_allday = (TextView) findViewById(R.id.text_allday);

		/** 设施 */
		ll_sheshi = (LinearLayout) findViewById(R.id.ll_sheshi);
		img_devzhankai = (ImageView) findViewById(R.id.img_devzhankai);
		/** 政策 */
		ll_zhengce = (LinearLayout) findViewById(R.id.ll_zhengce);
		img_zhengcezhankai = (ImageView) findViewById(R.id.img_zhengcezhankai);
		ll.setOnClickListener(this);

		grid1 = (GridView) findViewById(R.id.dev_grid1);
		grid2 = (GridView) findViewById(R.id.dev_grid2);
		grid3 = (GridView) findViewById(R.id.dev_grid3);

		/** 配置滑动 */
		detail_scroll = (ScrollView) findViewById(R.id.detail_scroll);
		/** 房间图片显示 viewPager */
		text_pagenumber = (TextView) findViewById(R.id.text_pagenumber);

		text_crod.setText(info.getCrowd());
		text_xinyongka.setText(info.getCreditCard());
		// Each cancellation rule fills its title and content only when the rule exists; otherwise
		// those views keep their earlier or layout text.
		if(info.getFreeCancel()!=null){
			freecancletitle.setText(info.getFreeCancel().getTitle()+"  :");
			freecanlecontext.setText(info.getFreeCancel().getContent());
		}
		if(info.getTimeCancel()!=null){
			timecancletitle.setText(info.getTimeCancel().getTitle()+"  :");
			timecanlecontext.setText(info.getTimeCancel().getContent());
		}
		if(info.getNoCancel()!=null){
			nocancletitle.setText(info.getNoCancel().getTitle()+"  :");
			nocanlecontext.setText(info.getNoCancel().getContent());
		}
		// The flag is boxed, so null is checked before comparing to 1; null or any value other
		// than 1 shows the not-supported text. The pet flag below works the same way.
		if(info.getIsWksq()!=null&&info.getIsWksq()==1){
			text_wukashouquan.setText("支持");
		}else{
			text_wukashouquan.setText("不支持");
		}
		text_permissname.setText(info.getPermisesName());
		text_premisaddress.setText(info.getAddress());
		text_park.setText(info.getPark());
		
		// The check-in and check-out hours line is written only when both values are present.
		if (info.getFirstTime() != null && info.getLastTime() != null) {
			text_rulitime.setText(info.getFirstTime()+"以后入住,"+info.getLastTime()+"以前离店");
		}
		if (info.getIsPet() != null && info.getIsPet() ==1) {
			text_pet.setText("可携带宠物");
		}else{
			text_pet.setText("不可携带宠物");
		}
		findViewById(R.id.img_devzhankai).setOnClickListener(this);
		/** 房源列表 */
		
		houselistadapter=new HouseListAdapter(DetailActivity.this, startTime, endTime,houseinfolist,info.getPermisesName());
		// The adapter built just above gets the stay dates and the premises name; it is set on
		// this list only after the comments are gathered further down.
		houselist=(NoScrollListView) findViewById(R.id.house_list);
		detail_title = (LinearLayout) findViewById(R.id.detail_title);
		// The floating title bar starts hidden and is shown again by the scroll listener once the
		// page has moved far enough.
		detail_title.setVisibility(View.GONE);
		// 标题返回
		findViewById(R.id.img_detail_back).setOnClickListener(this);
		 // The intent's image is always added before initView runs, so after a load the counter
		 // starts as "1/n".
		 if(premisesImageList.size()!=0){
			 ll_pagenumber.setVisibility(View.VISIBLE);
			 text_pagenumber.setText("1/"+premisesImageList.size());
		 }else{
			 ll_pagenumber.setVisibility(View.INVISIBLE);
		 }
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new DetailViewPagerAdapter(DetailActivity.this, premisesImageList));
		// The page index is kept in selectpage and shown 1-based; for example, index 2 of 4 images
		// reads "3/4".
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				selectpage = arg0;
				text_pagenumber.setText((arg0+1)+"/"+premisesImageList.size());
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		// Comments of all houses are flattened in house order, skipping houses with a null or
		// empty list; only the first is previewed, while the count shows the total.
		commentList = new ArrayList<CommentInfo>();
		if(info.getHouseList()!=null&&info.getHouseList().size()!=0){
			for (int i = 0; i < info.getHouseList().size(); i++) {
				List<CommentInfo> commlist = info.getHouseList().get(i).getCommentList();
				if(commlist==null||commlist.size()==0){
					
				}else{
					for (int j = 0; j <commlist.size(); j++) {
						commentList.add(commlist.get(j));
					}
				}
			}
		}
		if (commentList != null && commentList.size() != 0) {
			ll_comment.setVisibility(View.VISIBLE);
			text_commentname.setText(commentList.get(0).getUserName());
			text_commenttime.setText(commentList.get(0).getCreateTime());
			text_commencontent.setText(commentList.get(0).getCommentContent());
			
			text_commentruzhutime.setText(commentList.get(0).getCreateTime());
			text_commenttuzhuhouse.setText(commentList.get(0).getHouseName());
			// For example, five comments across all houses show "(5条)".
			text_commentsize.setText("("+commentList.size()+"条)");
		} else {
			ll_comment.setVisibility(View.GONE);
		}
		houselist.setAdapter(houselistadapter);
		// On each move the title bar is shown once the scroll offset passes 50 dp and hidden
		// otherwise. Returning false leaves the event to the ScrollView, so scrolling still works.
		detail_scroll.setOnTouchListener(new View.OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					int scrollY = v.getScrollY();
					int height = v.getHeight();
					int scrollViewMeasuredHeight = detail_scroll.getChildAt(0).getMeasuredHeight();
					if (scrollY > DpToPxUTil.dip2px(DetailActivity.this, 50)) {
						detail_title.setVisibility(View.VISIBLE);
					} else {
						detail_title.setVisibility(View.GONE);
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
		// The combined list holds the public devices followed by the service devices and feeds the
		// first grid with the true flag; each separate list also gets its own grid with false.
		List<LivingDeviceInfo> list  = new ArrayList<LivingDeviceInfo>();
		if(publicDeviceList!=null&&publicDeviceList.size()!=0){
			for (int i = 0; i < publicDeviceList.size(); i++) {
				list.add(publicDeviceList.get(i));
			}
		}
		if(serviceDeviceList!=null&&serviceDeviceList.size()!=0){
			for (int i = 0; i < serviceDeviceList.size(); i++) {
				list.add(serviceDeviceList.get(i));
			}
		}
		// A section is hidden when its list is null or empty, so no empty grid is shown under its
		// header.
		if(publicDeviceList!=null&&publicDeviceList.size()!=0){
			grid2.setAdapter( new DevAdapter(DetailActivity.this,publicDeviceList,false));
			rl_gongyusheshi.setVisibility(View.VISIBLE);
		}else{
			rl_gongyusheshi.setVisibility(View.GONE);
		}
		if(serviceDeviceList!=null&&serviceDeviceList.size()!=0){
			grid3.setAdapter( new DevAdapter(DetailActivity.this,serviceDeviceList,false));

			rl_wufu.setVisibility(View.VISIBLE);
		}else{
			rl_wufu.setVisibility(View.GONE);
		}
		// The first grid always gets an adapter, even when both lists are empty.
		grid1.setAdapter(new DevAdapter(DetailActivity.this,list,true));

		// Dates and rating are written last, and the dialog is hidden only after every view is
		// bound.
		setTime(startTime, endTime);
		setStarts(pingfen);
		dialog.HiddingDialog();
	}
	/**
	 * 计算星级
	 */
	private void setStarts(int scrot) {
		// Scores outside 1 to 100, including 0 for an unrated premises, hide the rating block and
		// skip the conversion.
		if (scrot > 0 && scrot <= 100) {
			common.setVisibility(View.VISIBLE);
		} else {
			common.setVisibility(View.GONE);
			return;
		}
		DecimalFormat df = new DecimalFormat(".#");// 百分制换算为五分制，保留一位小数
		// The score is divided by 20 and nudged by 0.001, then rounded to one decimal by the
		// pattern and parsed back. For example, 87 gives 4.351, formatted as "4.4"; 10 gives
		// 0.501, formatted as ".5" and parsed to 0.5, so the text reads "0.5/5分".
		double d = Double.parseDouble(df.format((double) scrot / 20 + 0.001));		
		text_common.setText(d + "/5分");
	}
	/**
	 * 计算入住离店天数
	 * 
	 * @param ruzhuday
	 * @param lidianday
	 */
	private void setTime(String ruzhuday, String lidianday) {
		// Month and day are read from each date string separately with the pattern letters M and
		// d. The total uses "yyyy-MM-dd", so both strings are expected in that form.
		text_ruzhuday.setText(DateUtil.getyearmonthday(ruzhuday, "M") + "月"
				+ DateUtil.getyearmonthday(ruzhuday, "d") + "日");
		text_lidianday.setText(DateUtil.getyearmonthday(lidianday, "M") + "月"
				+ DateUtil.getyearmonthday(lidianday, "d") + "日");
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhuday));
		text_lidianweek.setText(DateUtil.getWeek(lidianday));

		int rezhuday;
		// If daysBetween throws, niceTenancy is skipped and the total-days text keeps its previous
		// value; the parse error is only printed.
		try {
			rezhuday = DateUtil.daysBetween(ruzhuday, lidianday);
			text_allday.setText("共" + DateUtil.niceTenancy(ruzhuday, lidianday, "yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * detail_title is the floating title bar, common holds the rating, and ll is the tap target
	 * that toggles the policy section.
	 */
	private LinearLayout detail_title,common,ll;
	private TextView text_lidianweek, text_ruzhuweek, text_allday;
	private TextView text_lidianday, text_ruzhuday, text_crod, text_common;
	/** 展开按钮 */
	private ImageView img_devzhankai, img_zhengcezhankai;
	/** 配套显示整项 */
	private LinearLayout ll_sheshi, ll_zhengce, ll_pagenumber, ll_comment;;
	/**
	 * Both sections start collapsed (false); each tap flips the flag together with the section's
	 * visibility and icon.
	 */
	private boolean sheshiisZhankai, zhengceZhankai;

	private ImageView img_position;

	private TextView text_permissname, text_premisaddress, text_pagenumber,text_xinyongka,text_wukashouquan;

	private ScrollView detail_scroll;

	/** 房间图片显示 viewPager */
	private ViewPager viewpager;
	/**
	 * Never reassigned, only cleared and refilled, so the pager adapter and the page listener keep
	 * reading the current images.
	 */
	private List<PremisesImage> premisesImageList = new ArrayList<>();

	/**
	 * selectpage holds the last selected pager index; preId is the premises id from the intent and
	 * stays fixed across reloads.
	 */
	private int pingfen,selectpage,preId;// 评分

	/**
	 * Date strings from the intent, replaced by the calendar result before each reload.
	 */
	private String startTime,endTime;// 入住离店日期

	/**
	 * Rebuilt on each load and passed whole to the comment page.
	 */
	private List<CommentInfo> commentList;

	private List<LivingDeviceInfo> publicDeviceList,serviceDeviceList;
	/** 满足条件展示的房源 */
	private List<HouseInfo> houseinfolist;
	
	private GridView grid1,grid2,grid3;
	private HouseListAdapter houselistadapter;
	private NoScrollListView houselist;
	private RelativeLayout rl_gongyusheshi,rl_wufu;
	private ShowLoadingDialog dialog;
	
	private PremisesInfo info;
	
	@Override
	public void onClick(View v) {
		// Both back icons, the floating bar's and the header's, simply finish the activity.
		switch (v.getId()) {
		
			case R.id.img_detail_back:
				finish();
			break;
	
			// An analytics event is logged before the calendar opens; state 1 marks the check-in
			// date and 2 the check-out date.
			case R.id.rl_ruzhu:
				/** 自定义事件 选择入住日期*/
				MobclickAgent.onEvent(this, "DetailedpageCheckindate_id");
				chooseRiqi(1);
				break;
			case R.id.rl_lidain:
				/** 自定义事件 选择离店日期*/
				MobclickAgent.onEvent(this, "DetailedpageChenckoutdate_id");
				chooseRiqi(2);
				break;
			case R.id.ll:
				/** 政策 */
				if (zhengceZhankai) {
					ll_zhengce.setVisibility(View.GONE);
					zhengceZhankai = false;
					img_zhengcezhankai.setBackground(getResources().getDrawable(R.drawable.detail_zhankai));
				} else {
					img_zhengcezhankai.setBackground(getResources().getDrawable(R.drawable.detail_close));
					ll_zhengce.setVisibility(View.VISIBLE);
					zhengceZhankai = true;
				}
				break;
	
			case R.id.img_devzhankai:
				/** 设施 */
				if (sheshiisZhankai) {
					ll_sheshi.setVisibility(View.GONE);
					sheshiisZhankai = false;
					img_devzhankai.setBackground(getResources().getDrawable(R.drawable.detail_zhankai));
				} else {
					img_devzhankai.setBackground(getResources().getDrawable(R.drawable.detail_close));
					ll_sheshi.setVisibility(View.VISIBLE);
					sheshiisZhankai = true;
					// The scroll is posted so it runs after the newly visible section is laid out;
					// ScrollView clamps 10000 to its range, which brings the page to the bottom.
					detail_scroll.post(new Runnable() {
						public void run() {
							detail_scroll.scrollTo(0, 10000);
						}
					});
				}
				break;
			/** 点击去评论 */
			case R.id.ll_tocomment:
				// This listener is wired in initView, so info is already loaded here; the score
				// object and the flattened comment list go to CommentActivity.
				Bundle bun = new Bundle();
				bun.putSerializable("scop", info.getScope());
				bun.putSerializable("commentlist", (Serializable) commentList);
				ActivityJump.jumpActivity(DetailActivity.this,CommentActivity.class, bun);
				break;
			case R.id.img_back:
				finish();
				break;


		}
	}
	/**
	 * The current dates are sent along so the calendar can start from them; the result comes back
	 * under RequestCode.DetailActivity.
	 */
	private void chooseRiqi(int state) {
		Bundle bun =  new Bundle();
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		Intent intent = new Intent(this, CalendarActivity.class);
	    if (bun != null) {
	        intent.putExtras(bun);
	    }
	    startActivityForResult(intent, RequestCode.DetailActivity);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the calendar's result code with data triggers a reload; any other result, such as
		// leaving the calendar without choosing, keeps the page as is.
		if (requestCode == RequestCode.DetailActivity&&resultCode == ResultCode.CalendarActivity) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				startTime = bundle.getString("startTime");
				endTime = bundle.getString("endTime");
				// The premises id is unchanged, so the same premises is fetched again for the new
				// stay period.
				getData();
			}
		}
	}
}
