/*
 * Shows a paged list of search results for a city and lets the user change the dates, place,
 * keyword, price range and sort order. onCreate takes the SearchModel from
 * BusinessTripApplication, then initView finds the views, writes the dates through setTime and
 * starts getData. getData copies page, sort and price into that model and calls
 * HotelService.hotelList; its callback replaces the list for page 1 and appends later pages. Every
 * filter change, and pull-to-refresh, sets page back to 1 and calls getData again, while load-more
 * increments page. An empty first page makes jiazaikongAdapter run a second, unfiltered query and
 * show its rows with a separate adapter.
 */
package com.obnotia.businesstrips.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.NoRultSearchListAdapter;
import com.obnotia.businesstrips.adapter.SearchListAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.NoSearchResultModel;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.HotelService;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.businesstrips.view.RangeSeekBar;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.third.pullrefresh.XListView;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.DpToPxUTil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the XListView's refresh/load-more listener (onRefresh, onLoadMore), its scroll-state
 * listener (onHandle), and the click listener for the back button, search box, date bars and the
 * three bottom menu buttons.
 */
public class SearchListActivity extends BaseActivity implements XListView.IXListViewListener, XListView.XlOnHandleListener, View.OnClickListener {
	private XListView listView;
	private LayoutInflater inflater;
	private String startTime; // 入住时间
	private String endTime; // 离店时间
	private ShowLoadingDialog dialog;
	/**
	 * 1-based page sent with each request; new filters and onRefresh reset it to 1, onLoadMore
	 * adds one, and a failed load-more takes that one back.
	 */
	private int page = 1;
	private PopupWindow popu;
	private EditText edit_searchcontent;
	/**
	 * Rows behind the current SearchListAdapter; a page-1 answer replaces the reference with the
	 * response list, later pages are appended with addAll.
	 */
	private List<SearchInfos> houselist = new ArrayList<SearchInfos>();
	private LinearLayout ll_searchday;
	private LinearLayout search_bottom; // 底部菜单
	private SearchListAdapter searchadapter;
	private LinearLayout ll_ruzhu;
	private LinearLayout ll_lidian;
	private LinearLayout titlebar; // 为弹出popupwindow和填充view选择父布局
	private TextView text_ruzhuday;
	private TextView text_ruzhuweek;
	private TextView text_lidianday;
	private TextView text_lidianweek;
	private ImageView bottom_image_position;
	private TextView bottom_text_position;
	private ImageView bottom_image_price;
	private TextView bottom_text_price;
	private ImageView bottom_image_order;
	private TextView bottom_text_order;
	/**
	 * Read from the launching intent's extras and used only to label the no-result model.
	 */
	private String CityName;
	/**
	 * Every filter is written into this model and it is the object passed to hotelList, so it
	 * carries all current criteria between requests.
	 */
	private SearchModel search;
	/**
	 * Last non-empty place or search name; getData passes it to the no-result model as its explain
	 * text.
	 */
	private String Sub;
	/**
	 * Dates as integers taken from the model; setTime later writes them back by removing the
	 * dashes from the date strings and parsing the digits.
	 */
	private int starttime1;
	private int endtime1;
	private NoSearchResultModel model;
	/**
	 * Last choice returned by PositionActivity (kind in select, item in Id, subway station in
	 * subitemId), handed back to PositionActivity when it is reopened from the bottom menu.
	 */
	private int Id;
	private int subitemId;
	/**
	 * Also sent as "name" when SearchContentActivity is opened.
	 */
	private String context;// 搜索框内容
	/**
	 * 0 area, 1 business district, 2 subway line, 3 and 4 landmark id, as decoded in
	 * onActivityResult.
	 */
	private int select;
	private ImageView img_positioncheked;
	private ImageView img_pricecheked;
	private ImageView img_ordercheked;
	
	private BaseInfo baseinfo;
	
	private View view; // popupWindow以外部分灰色阴影
	/**
	 * Read from each page-1 response and given to the new SearchListAdapter.
	 */
	private boolean longRent; // 区域长租开关
	/**
	 * 排序
	 * */
	private int positionState = 2; // 1是false 2是true 3是checked
	private int priceState = 2;
	private int orderSatte = 2;
	/**
	 * Applied price range; 0 and 1500 are also the seek bar's bounds, and getData treats exactly
	 * that pair as no price filter.
	 */
	private int minPrice = 0;
	private int maxPrice = 1500;
	private Button[] bt_prices;
	/**
	 * Filled only by the seek bar listener and copied into maxPrice/minPrice when the price popup
	 * is confirmed.
	 */
	private int maxPrice1; // 拖动中的最大值
	private int minPrice1; // 拖动中的最小值
	/**
	 * The sort popup also sets 4 from its fourth row; getData sends the value with setOrderBy.
	 */
	private int orderselect = 1; // 1.推荐排序，2.价格从低到高，3.价格从高到低

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchlist);
		// Requires the intent to carry extras; getExtras() is dereferenced directly.
		CityName = getIntent().getExtras().getString("CityName");
		search = BusinessTripApplication.getMsSearchModel();
		// getData's "fewer than 10 rows" test for the last page depends on this page size of 10.
		search.setPageSize(10);

		// Runs before initView so baseinfo has the most time to arrive before an empty result
		// needs it in jiazaikongAdapter.
		getBaseData();
		initView();
		
	}
	/**
	 * 获取基础数据
	 */
	private void getBaseData() {
		// The result is assigned on the UI thread; on a failed status baseinfo stays null and the
		// no-result adapter receives null.
		BaseInfoService.getBaseInfo(this, new NetRequestCallBack() {

			@Override
			public void onResult(int statusCode, final Object obj) {
				if(statusCode == ResponseStatus.SUCCESS) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							baseinfo = (BaseInfo) obj;
						}
					});
				}
				
			}
		});
	}

	/**
	 * True only when the first adapter position is visible and its view's top is exactly at 0; a
	 * row scrolled up by 3px has top -3 and gives false.
	 */
	public boolean isListViewReachTopEdge(ListView listView) {
		boolean result = false;
		if (listView.getFirstVisiblePosition() == 0) {
			final View topChildView = listView.getChildAt(0);
			result = (topChildView.getTop() == 0);
		}
		return result;
	}

	/**
	 * Views are looked up before setTime and getData because setTime writes the date labels and
	 * getData uses listView.
	 */
	private void initView() {
		view = findViewById(R.id.popu_view);
		view.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.list_search);
		// Routes the list's scroll states to onHandle.
		listView.setListener(this); // 为自定义listView的切换设置监听
		listView.setRefreshTime("" + DateFormat.format("HH:mm", System.currentTimeMillis()));
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullEx(false);

		search_bottom = (LinearLayout) findViewById(R.id.search_bottom);// 底部菜单
		ll_searchday = (LinearLayout) findViewById(R.id.ll_searchday);// 选择入住、离店日期

		inflater = LayoutInflater.from(this);
		ll_ruzhu = (LinearLayout) findViewById(R.id.ll_ruzhu);
		ll_lidian = (LinearLayout) findViewById(R.id.ll_lidian);

		ll_lidian.setOnClickListener(this);
		ll_ruzhu.setOnClickListener(this);

		edit_searchcontent = (EditText) findViewById(R.id.edit_searchcontent);

		edit_searchcontent.setOnClickListener(this);

		// With no input type the keyboard does not open; the click handler opens
		// SearchContentActivity to edit the text instead.
		edit_searchcontent.setInputType(InputType.TYPE_NULL);
		titlebar = (LinearLayout) findViewById(R.id.titlebar);
		findViewById(R.id.search_bottom_order).setOnClickListener(this);
		findViewById(R.id.search_bottom_price).setOnClickListener(this);
		findViewById(R.id.search_bottom_position).setOnClickListener(this);

		bottom_image_position = (ImageView) findViewById(R.id.bottom_image_position);
		img_positioncheked = (ImageView) findViewById(R.id.img_positioncheked);
		bottom_text_position = (TextView) findViewById(R.id.bottom_text_position);
		bottom_image_price = (ImageView) findViewById(R.id.bottom_image_price);
		img_pricecheked = (ImageView) findViewById(R.id.img_pricecheked);
		bottom_text_price = (TextView) findViewById(R.id.bottom_text_price);
		bottom_image_order = (ImageView) findViewById(R.id.bottom_image_order);
		img_ordercheked = (ImageView) findViewById(R.id.img_orderheked);
		bottom_text_order = (TextView) findViewById(R.id.bottom_text_order);

		// 设置时间
		text_ruzhuday = (TextView) findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView) findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) findViewById(R.id.text_lidianweek);

		// The stored integer dates become strings through a millisecond round trip via DateUtil,
		// and setTime then writes those strings back into the model.
		starttime1 = search.getStartTime();
		endtime1 = search.getEndTime();

		startTime = DateUtil.millToData(DateUtil.DataToMillTo(Integer.toString(starttime1)));
		endTime = DateUtil.millToData(DateUtil.DataToMillTo(Integer.toString(endtime1)));

		setTime(startTime, endTime);

		// 请求数据
		getData();

		ImageView img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setVisibility(View.VISIBLE);
		img_back.setOnClickListener(this);

		// Opens DetailActivity with the current dates plus the tapped row's premises id and image
		// URL.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bun = new Bundle();
				bun.putString("startTime", startTime);
				bun.putString("endTime", endTime);
				// Rows in this list view start at position 1, so position - 1 indexes houselist.
				// Clicking position 0 would give index -1.
				// The no-result list's rows are not in houselist and open their premises themselves.
				if (houselist == null || position > houselist.size()) {
					return;
				}
				// With 10 rows, position 10 still passes the guard and reads houselist.get(9), the
				// last row.
				bun.putInt("preId", houselist.get(position - 1).getPermisesId());
				bun.putString("URL", houselist.get(position - 1).getImgUrl());
				ActivityJump.jumpActivity(SearchListActivity.this, DetailActivity.class, bun);
			}
		});

		// The list starts moved down by 50dp; onHandle later animates the same translationY to 0
		// or to the date bar's height.
		int dp = 50;
		setMargin(dp);

	}

	@SuppressLint("NewApi")
	private void setMargin(int dp) {
		// Duration 0 makes the move immediate instead of animated.
		int px = DpToPxUTil.dip2px(this, dp);
		listView.animate().translationY(px).setDuration(0);
	}

	/**
	 * Writes both the labels and the model, so the next getData sends exactly the dates shown,
	 * e.g. a start string with month 5 and day 1 is labelled "5月1日".
	 */
	private void setTime(String ruzhu, String lidian) {
		text_ruzhuday.setText(DateUtil.getyearmonthday(ruzhu, "M") + "月" + DateUtil.getyearmonthday(ruzhu, "d") + "日");
		text_lidianday.setText(DateUtil.getyearmonthday(lidian, "M") + "月" + DateUtil.getyearmonthday(lidian, "d") + "日");
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhu));
		text_lidianweek.setText(DateUtil.getWeek(lidian));
		search.setStartTime(Integer.parseInt(ruzhu.replace("-", "")));
		search.setEndTime(Integer.parseInt(lidian.replace("-", "")));
	}

	/**
	 * Called for every reload and load-more; it sets page, sort and price on the model, builds the
	 * no-result description, shows a loading dialog, and branches on page number when the answer
	 * arrives.
	 */
	private void getData() {
		Log.e("Tag", "startTime==" + startTime + "endTime=" + endTime);
		model = new NoSearchResultModel();
		// A new dialog per call; the callbacks hide whichever dialog the field refers to when they
		// run.
		dialog = new ShowLoadingDialog(SearchListActivity.this);
		dialog.ShowDialog();

		search.setPage(page);
		// page may move on (a new filter sets it back to 1) before this request's answer arrives.
		final int reqPage = page;
		// Sort and price are copied every call, so changing orderselect or the price fields alone
		// has no effect until getData runs.
		search.setOrderBy(orderselect);

		search.setMinPrice(minPrice);
		search.setMaxPrice(maxPrice);

		model.setCheckInTime(startTime);
		model.setCheckOutTime(endTime);
		// The no-result model only gets prices when a filter is set; e.g. 200–800 stores 200 and
		// 800, 200–1500 stores 200 and 9999, and the default 0–1500 stores none.
		if (maxPrice != 1500 || minPrice != 0) {
			if (maxPrice == 1500) {
				model.setMaxprice(9999);
			} else {
				model.setMaxprice(maxPrice);
			}
			model.setMinprice(minPrice);
		}
		model.setCityName(CityName);
		model.setExplain(Sub);

		HotelService.hotelList(SearchListActivity.this, search, new NetRequestCallBack() {

			@Override
			public void onResult(int statusCode, final Object obj) {
				if (statusCode == ResponseStatus.SUCCESS) {
					// Page 1 replaces the list and builds a new adapter. Later pages append to
					// houselist and push it into the adapter made by the page-1 branch, unless a new
					// search has started since they were asked for.
					if (reqPage == 1) {
						runOnUiThread(new Runnable() {

							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								// Empties the previous list before the reference is replaced with
								// the response list.
								if (houselist != null) {
									houselist.clear();
								}

								Map<String, Object> map = (Map<String, Object>) obj;
								houselist = (List<SearchInfos>) map.get("info");
								// The cast unboxes directly, so a page-1 response map must hold a
								// non-null Boolean under "longRent".
								longRent = (boolean) map.get("longRent");
								Log.e("Tag", "longRent==" + longRent);
								// An empty first page leaves the dialog showing; jiazaikongAdapter
								// hides it when its own request answers.
								if (houselist == null || houselist.size() == 0) {
									jiazaikongAdapter();
								} else {
									dialog.HiddingDialog();
									// Fewer rows than the page size of 10 marks the last page, so
									// the footer and load-more are turned off; e.g. 7 rows
									// disables them, exactly 10 keeps them on.
									if (houselist.size() < 10) {
										listView.sethidefoot();
										listView.setPullLoadEnable(false);
									} else {
										listView.setshowfoot();
										listView.setPullLoadEnable(true);
									}

									searchadapter = new SearchListAdapter(
											SearchListActivity.this,
											houselist, longRent);
									listView.setAdapter(searchadapter);
								}

							}
						});
					} else if (reqPage == page) {
						runOnUiThread(new Runnable() {

							@SuppressWarnings("unchecked")
							@Override
							public void run() {
								dialog.HiddingDialog();
								listView.stopLoadMore();
								Map<String, Object> map = (Map<String, Object>) obj;
								List<SearchInfos> info = (List<SearchInfos>) map.get("info");
								// A null "info" leaves the list and footer state as they were, but
								// the adapter is still refreshed.
								if (info != null) {
									houselist.addAll(info);
									if (info.size() < 10) {
										listView.sethidefoot();
										listView.setPullLoadEnable(false);
									} else {
										listView.setshowfoot();
										listView.setPullLoadEnable(true);
									}
								}
								// Reuses the adapter made by the page-1 branch and passes it the
								// grown list.
								searchadapter.setDate(houselist);
							}
						});

					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dialog.HiddingDialog();
							// A failed load-more gives its page back and lets the footer ask again.
							if (page > 1) {
								page -= 1;
								listView.stopLoadMore();
							}
						}
					});

				}
			}
		});
	}

	/**
	 * Animates the date bar and bottom menu back to translation 0 over 250ms.
	 */
	private Runnable showHeadAndFoot = new Runnable() {
		@SuppressLint("NewApi")
		@Override
		public void run() {
			ll_searchday.animate().setDuration(250).translationY(0);
			search_bottom.animate().setDuration(250).translationY(0);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public void onHandle(int state) {
		// 状态2：把日期栏和底部菜单移出屏幕
		if (state == 2) {
			// State 2 slides the bottom menu down by its height and the date bar up by its height
			// when they are visible, e.g. a 120px date bar goes to -120, and pulls the list up to
			// 0; other state values do nothing.
			search_bottom.animate().setDuration(250).translationY(search_bottom.getVisibility() != View.VISIBLE ? 0 : search_bottom.getHeight());
			ll_searchday.animate().setDuration(250).translationY(ll_searchday.getVisibility() == View.VISIBLE ? -ll_searchday.getHeight() : 0);
			listView.animate().setDuration(250).translationY(0);
		}
		// 状态1：把日期栏和底部菜单移回原位
		else if (state == 1) {
			// Removing before posting keeps at most one pending showHeadAndFoot when state 1
			// repeats quickly.
			ll_searchday.removeCallbacks(showHeadAndFoot);
			ll_searchday.postDelayed(showHeadAndFoot, 0);
			// The list is moved down by the date bar's height so its first row stays below the bar
			// that is sliding back in.
			listView.animate().setDuration(250).translationY(ll_searchday.getVisibility() == View.VISIBLE ? ll_searchday.getHeight() : 0);
		}
	}

	@Override
	public void onClick(View v) {
		Intent inten;
		Bundle bund;
		switch (v.getId()) {
		case R.id.img_back:// 返回键
			finish();
			break;
		case R.id.edit_searchcontent:// 进入搜索框
			bund = new Bundle();
			bund.putString("name", context);
			inten = new Intent(SearchListActivity.this, SearchContentActivity.class);
			inten.putExtras(bund);
			SearchListActivity.this.startActivityForResult(inten,
					RequestCode.SearchListActivity);
			break;
		case R.id.ll_ruzhu:
			MobclickAgent.onEvent(this, "ListpageCheckindate_id");
			chooseRiqi(1);
			break;
		case R.id.ll_lidian:
			MobclickAgent.onEvent(this, "ListpageChenckoutdate_id");
			chooseRiqi(2);
			break;
		// The tapped menu shows as active unless it already shows an applied filter; the other two
		// drop to inactive only if they are in state 2, e.g. an applied price (3) stays, an active
		// order (2) goes grey.
		case R.id.search_bottom_position:
			changebottom(1);
			if (positionState != 3) {
				setPositionSytle(2);
			}
			if (orderSatte == 2) {
				setOrderSytle(1);
			}
			if (priceState == 2) {
				setPriceSytle(1);
			}
			break;
		case R.id.search_bottom_price:
			changebottom(2);
			if (priceState != 3) {
				setPriceSytle(2);
			}
			if (orderSatte == 2) {
				setOrderSytle(1);
			}
			if (positionState == 2) {
				setPositionSytle(1);
			}
			break;
		case R.id.search_bottom_order:
			changebottom(3);
			if (orderSatte != 3) {
				setOrderSytle(2);
			}
			if (priceState == 2) {
				setPriceSytle(1);
			}
			if (positionState == 2) {
				setPositionSytle(1);
			}
			break;
		}

	}

	/**
	 * State 1 opens the calendar for check-in and 2 for check-out; the answer arrives in
	 * onActivityResult with ResultCode.CalendarActivity.
	 */
	private void chooseRiqi(int state) {
		Bundle bun = new Bundle();
		Intent intent;
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		intent = new Intent(this, CalendarActivity.class);
		if (bun != null) {
			intent.putExtras(bun);
		}
		this.startActivityForResult(intent, RequestCode.SearchListActivity);
	}

	/**
	 * 设置排序样式
	 * 
	 * **/
	@SuppressLint("NewApi")
	private void setOrderSytle(int state) {
		// 1 gives the grey icon and c2 text, 2 the c7-tinted icon without a check mark, 3 the
		// tinted icon with a check mark; other values change neither the field nor the views.
		if (state == 1) {
			orderSatte = 1;
			bottom_image_order.setImageDrawable(getResources().getDrawable(R.drawable.orderfalse));
			img_ordercheked.setVisibility(View.GONE);
			bottom_text_order.setTextColor(getResources().getColor(R.color.c2));

		} else if (state == 2) {
			orderSatte = 2;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.order_pre, R.color.c7);
			bottom_image_order.setImageDrawable(drawable);
			img_ordercheked.setVisibility(View.GONE);
			bottom_text_order.setTextColor(getResources().getColor(R.color.c7));
		} else if (state == 3) {
			orderSatte = 3;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.order_pre, R.color.c7);
			bottom_image_order.setImageDrawable(drawable);
			img_ordercheked.setVisibility(View.VISIBLE);
			TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(this, R.drawable.checked, R.color.c7);
			img_ordercheked.setImageDrawable(drawable1);
			
			bottom_text_order.setTextColor(getResources().getColor(R.color.c7));
		}
	}

	/**
	 * 设置价格样式
	 * 
	 * **/
	@SuppressLint("NewApi")
	private void setPriceSytle(int state) {
		// Same three states as setOrderSytle, applied to the price button and priceState.
		if (state == 1) {
			priceState = 1;
			bottom_image_price.setImageDrawable(getResources().getDrawable(R.drawable.pricefalse));
			img_pricecheked.setVisibility(View.GONE);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c2));

		} else if (state == 2) {
			priceState = 2;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.pricefalse, R.color.c7);
			bottom_image_price.setImageDrawable(drawable);
			img_pricecheked.setVisibility(View.GONE);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c7));
		} else if (state == 3) {
			priceState = 3;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.pricefalse, R.color.c7);
			bottom_image_price.setImageDrawable(drawable);
			img_pricecheked.setVisibility(View.VISIBLE);
			TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(this, R.drawable.checked, R.color.c7);
			img_pricecheked.setImageDrawable(drawable1);
			bottom_text_price.setTextColor(getResources().getColor(R.color.c7));
		}
	}

	/**
	 * 设置位置样式
	 * 
	 * **/
	@SuppressLint("NewApi")
	private void setPositionSytle(int state) {
		// Same three states as setOrderSytle, applied to the position button and positionState.
		if (state == 1) {
			positionState = 1;
			bottom_image_position.setImageDrawable(getResources().getDrawable(R.drawable.positionfalse));
			img_positioncheked.setVisibility(View.GONE);
			bottom_text_position.setTextColor(getResources().getColor(R.color.c2));

		} else if (state == 2) {
			positionState = 2;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.positionfalse, R.color.c7);
			bottom_image_position.setImageDrawable(drawable);
			img_positioncheked.setVisibility(View.GONE);
			bottom_text_position.setTextColor(getResources().getColor(R.color.c7));
		} else if (state == 3) {
			positionState = 3;
			TintedBitmapDrawable drawable = new TintedBitmapDrawable(this, R.drawable.positionfalse, R.color.c7);
			bottom_image_position.setImageDrawable(drawable);
			img_positioncheked.setVisibility(View.VISIBLE);
			TintedBitmapDrawable drawable1 = new TintedBitmapDrawable(this, R.drawable.checked, R.color.c7);
			img_positioncheked.setImageDrawable(drawable1);
			bottom_text_position.setTextColor(getResources().getColor(R.color.c7));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// All three child screens use one request code, so the branches are told apart by result
		// code; the position and search-content branches expect data with extras.
		if (requestCode == RequestCode.SearchListActivity && resultCode == ResultCode.PositionActivity) {
			search.setSearchContent(null);// 清空搜索框搜索文字
			search.setBusinessDistrictId(null);// 商圈id
			search.setEiaid(null);// 地标id
			search.setAreaId(null);// 区域id
			search.setBusinessDistrictId(null); // 商圈ID
			search.setEiaid(null); // 地标id
			search.setSubwayNum(null); // 地铁线路ID
			search.setSubwaySiteId(null); // 地铁站点id

			// Every place filter has already been cleared above, so after this block only the kind
			// chosen by select is set.
			Bundle bundle = data.getExtras();
			String name = bundle.getString("name");
			select = bundle.getInt("select");
			// An Id of 0 means none was picked and leaves that filter null; e.g. select 1 with Id
			// 12 filters by business district 12.
			if (select == 0) {

				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setAreaId(null);// 区域
				} else {
					search.setAreaId(Id);// 区域
				}
			} else if (select == 1) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setBusinessDistrictId(null);// 商区
				} else {
					search.setBusinessDistrictId(Id);// 商区
				}
			} else if (select == 2) {
				Id = bundle.getInt("Id");
				subitemId = bundle.getInt("subitemId");
				search.setSubwayNum(Id);// 地铁线
				if (subitemId == 0) {
					search.setSubwaySiteId(null);// 地铁站
				} else {
					search.setSubwaySiteId(subitemId);// 地铁站
				}
			} else if (select == 3) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setEiaid(null);// 地标
				} else {
					search.setEiaid(Id);// 地标
				}
			} else if (select == 4) {
				Id = bundle.getInt("Id");
				if (Id == 0) {
					search.setEiaid(null);// 公司
				} else {
					search.setEiaid(Id);// 公司
				}
			}

			// An empty name keeps the previous Sub.
			if (name != null && !TextUtils.isEmpty(name)) {
				Sub = name;
			}

			// Marks position as applied, then reloads from page 1.
			setPositionSytle(3);
			page = 1;
			getData();
		}
		// state 1 is free text, 2 a business district id read with getInt, 3 to 5 a landmark id
		// read with getLong; each non-text choice clears the search text.
		if (requestCode == RequestCode.SearchListActivity && resultCode == ResultCode.SearchContentActivity) {
			search.setAreaId(null);// 区域
			search.setBusinessDistrictId(null);// 商区
			search.setEiaid(null);// 地标
			search.setSubwayNum(null);// 地铁线
			search.setSubwaySiteId(null);// 地铁站

			Bundle bundle = data.getExtras();
			int state = bundle.getInt("state");
			if (state == 1) {
				context = bundle.getString("search_con");
				search.setBusinessDistrictId(null);// 商区id
				search.setEiaid(null);// 地标id
				if (context != null && !TextUtils.isEmpty(context)) {
					search.setSearchContent(context);
				} else {
					edit_searchcontent.setText("");
					search.setSearchContent(null);// 搜索文字
				}
			} else if (state == 2) {
				search.setSearchContent(null);// 搜索框清空
				search.setEiaid(null);// 地标
				search.setBusinessDistrictId(bundle.getInt("id"));// 商圈id
				context = bundle.getString("name");
			} else if (state == 3) {
				search.setSearchContent(null);// 搜索框清空
				search.setBusinessDistrictId(null);// 商圈id
				// The long goes through its decimal string into an int, so an id outside the int
				// range throws NumberFormatException.
				search.setEiaid(Integer.parseInt(String.valueOf(bundle.getLong("id"))));// 地标
				context = bundle.getString("name");
			} else if (state == 4) {
				search.setSearchContent(null);// 搜索框清空
				search.setBusinessDistrictId(null);// 商圈id
				search.setEiaid(Integer.parseInt(String.valueOf(bundle.getLong("id"))));// 地标
				context = bundle.getString("name");
			} else if (state == 5) {
				search.setSearchContent(null);// 搜索框清空
				search.setBusinessDistrictId(null);// 商圈id
				search.setEiaid(Integer.parseInt(String.valueOf(bundle.getLong("id"))));// 地标
				context = bundle.getString("name");
			}

			// The box shows the chosen text or name and Sub follows it; an empty value blanks the
			// box and leaves Sub unchanged.
			if (context != null && !TextUtils.isEmpty(context)) {
				edit_searchcontent.setText(context);
				Sub = context;
			} else {
				edit_searchcontent.setText("");
			}

			page = 1;
			getData();
		}
		// The calendar returns both dates even when only one bar was tapped, and both replace the
		// current ones.
		if (requestCode == RequestCode.SearchListActivity && resultCode == ResultCode.CalendarActivity) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				bundle.getInt("state");

				startTime = bundle.getString("startTime");
				endTime = bundle.getString("endTime");
				setTime(startTime, endTime);
				page = 1;
				getData();

			}
		}
	}

	/*
	 * 底部菜单：位置、价格、排序
	 */
	private void changebottom(int position) {
		// 1、位置
		if (position == 1) {
			// Reopens PositionActivity with the last choice; its answer comes back through
			// onActivityResult with ResultCode.PositionActivity.
			Bundle bund = new Bundle();
			bund.putInt("select", select);
			bund.putInt("Id", Id);
			bund.putInt("subitemId", subitemId);
			Intent inten = new Intent(SearchListActivity.this, PositionActivity.class);
			inten.putExtras(bund);
			SearchListActivity.this.startActivityForResult(inten,
					RequestCode.SearchListActivity);
		}
		// 2、价格
		else if (position == 2) {
			// Shows the grey shade behind the popup; each popup's dismiss listener fades it out
			// and hides it again.
			view.setVisibility(View.VISIBLE);
			Animation myAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.alpha_in);
			view.startAnimation(myAnimation);
			View popupView = inflater.inflate(R.layout.popu_price, null);
			LinearLayout ll_price = (LinearLayout) popupView.findViewById(R.id.ll_price);
			// A new seek bar over 0–1500 is built each time the popup opens and starts at the
			// applied range.
			RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(0, 1500, this);
			seekBar.SetThumb(minPrice, maxPrice);
			seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

				@Override
				public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
					minPrice1 = minValue;
					maxPrice1 = maxValue;
				}
			});
			ll_price.addView(seekBar);
			TextView canle = (TextView) popupView.findViewById(R.id.search_price_canle);

			canle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popu != null) {
						popu.dismiss();
					}
					// Cancel removes the price filter entirely, greys the button and reloads from
					// page 1.
					minPrice = 0;
					maxPrice = 1500;
					setPriceSytle(1);
					page = 1;
					getData();
				}
			});

			TextView config = (TextView) popupView.findViewById(R.id.search_price_config);
			config.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popu != null) {
						popu.dismiss();
					}
					setPriceSytle(3);

					// Confirm applies the range last reported by the seek bar and marks price as
					// applied.
					minPrice = minPrice1;
					maxPrice = maxPrice1;

					page = 1;
					getData();
				}
			});

			// The popu field is replaced on every open; the button handlers dismiss through it.
			popu = MyPopupWindow.createPopupWindowAt(this, search_bottom, titlebar, popupView, false);
			// Dismissing by cancel, confirm or outside touch all run this listener, so the shade
			// always fades out.
			popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Animation myAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.alpha_out);
					view.startAnimation(myAnimation);
					view.setVisibility(View.GONE);

				}
			});
		}
		// 3排序
		else if (position == 3) {
			// Same shade handling as the price popup.
			view.setVisibility(View.VISIBLE);
			Animation myAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.alpha_in);

			view.startAnimation(myAnimation);
			View popupView_order = inflater.inflate(R.layout.popu_order, null);

			TextView cancle = (TextView) popupView_order.findViewById(R.id.search_order_canle);
			TextView config = (TextView) popupView_order.findViewById(R.id.search_order_config);
			final TextView order_1 = (TextView) popupView_order.findViewById(R.id.order_1);
			final TextView order_2 = (TextView) popupView_order.findViewById(R.id.order_2);
			final TextView order_3 = (TextView) popupView_order.findViewById(R.id.order_3);
			final TextView order_4 = (TextView) popupView_order.findViewById(R.id.order_4);
			final ImageView order_img1 = (ImageView) popupView_order.findViewById(R.id.order_img1);
			final ImageView order_img2 = (ImageView) popupView_order.findViewById(R.id.order_img2);
			final ImageView order_img3 = (ImageView) popupView_order.findViewById(R.id.order_img3);
			final ImageView order_img4 = (ImageView) popupView_order.findViewById(R.id.order_img4);
			RelativeLayout order_defult = (RelativeLayout) popupView_order.findViewById(R.id.order_defult);
			RelativeLayout order_price = (RelativeLayout) popupView_order.findViewById(R.id.order_price);
			RelativeLayout order_price_desc = (RelativeLayout) popupView_order.findViewById(R.id.order_price_desc);
			RelativeLayout order_commont = (RelativeLayout) popupView_order.findViewById(R.id.order_commont);
			// Highlights the row matching the current orderselect in c7 with its check image and
			// greys the other three.
			if (orderselect == 1) {
				order_1.setTextColor(getResources().getColor(R.color.c7));
				order_img1.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 2) {
				order_2.setTextColor(getResources().getColor(R.color.c7));
				order_img2.setVisibility(View.VISIBLE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 3) {
				order_3.setTextColor(getResources().getColor(R.color.c7));
				order_img3.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
				order_4.setTextColor(getResources().getColor(R.color.c2));
				order_img4.setVisibility(View.GONE);
			} else if (orderselect == 4) {
				order_4.setTextColor(getResources().getColor(R.color.c7));
				order_img4.setVisibility(View.VISIBLE);
				order_2.setTextColor(getResources().getColor(R.color.c2));
				order_img2.setVisibility(View.GONE);
				order_3.setTextColor(getResources().getColor(R.color.c2));
				order_img3.setVisibility(View.GONE);
				order_1.setTextColor(getResources().getColor(R.color.c2));
				order_img1.setVisibility(View.GONE);
			}

			order_defult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each of the four rows sets its own orderselect, highlights itself, closes
					// the popup, marks order as applied and reloads from page 1.
					orderselect = 1;
					order_1.setTextColor(getResources().getColor(R.color.c7));
					order_img1.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderSytle(3);
					page = 1;
					getData();
				}
			});

			order_price.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderselect = 2;
					order_2.setTextColor(getResources().getColor(R.color.c7));
					order_img2.setVisibility(View.VISIBLE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderSytle(3);
					page = 1;
					getData();
				}
			});

			order_price_desc.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderselect = 3;
					order_3.setTextColor(getResources().getColor(R.color.c7));
					order_img3.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					order_4.setTextColor(getResources().getColor(R.color.c2));
					order_img4.setVisibility(View.GONE);
					popu.dismiss();
					setOrderSytle(3);
					page = 1;
					getData();
				}
			});

			order_commont.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderselect = 4;
					order_4.setTextColor(getResources().getColor(R.color.c7));
					order_img4.setVisibility(View.VISIBLE);
					order_2.setTextColor(getResources().getColor(R.color.c2));
					order_img2.setVisibility(View.GONE);
					order_3.setTextColor(getResources().getColor(R.color.c2));
					order_img3.setVisibility(View.GONE);
					order_1.setTextColor(getResources().getColor(R.color.c2));
					order_img1.setVisibility(View.GONE);
					popu.dismiss();
					setOrderSytle(3);
					page = 1;
					getData();
				}
			});

			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel goes back to orderselect 1 and a grey order button, then reloads from
					// page 1.
					popu.dismiss();
					setOrderSytle(1);
					orderselect = 1;
					page = 1;
					getData();

				}
			});

			popu = MyPopupWindow.createPopupWindowAt(this, search_bottom, titlebar, popupView_order, false);
			popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					Animation myAnimation = AnimationUtils.loadAnimation(SearchListActivity.this, R.anim.alpha_out);
					view.startAnimation(myAnimation);
					view.setVisibility(View.GONE);
				}
			});
		}
	}
	

	/*
	 * 无搜索结果时加载空结果适配器
	 * */

	public void jiazaikongAdapter() {
		// Only dates and city id are copied; every other field keeps the value a new SearchModel
		// has.
		SearchModel search1 = new SearchModel();
		search1.setStartTime(search.getStartTime());
		search1.setEndTime(search.getEndTime());
		search1.setCityId(search.getCityId());

		HotelService.hotelList(SearchListActivity.this, search1, new NetRequestCallBack() {

			@SuppressWarnings("unchecked")
			@Override
			public void onResult(int statusCode, Object obj) {
				// The dialog left open by getData is hidden here whatever the status; on failure
				// no adapter is set.
				dialog.HiddingDialog();
				if (statusCode == ResponseStatus.SUCCESS) {
					Map<String, Object> map = (Map<String, Object>) obj;
					final List<SearchInfos> list = (List<SearchInfos>) map.get("info");

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// 适配器
							listView.sethidefoot();
							listView.setPullLoadEnable(false);
							// Shows this unfiltered list together with the no-result model built
							// in getData and baseinfo, which is still null if getBaseData has not
							// answered.
							listView.setAdapter(new NoRultSearchListAdapter(SearchListActivity.this, list, model, baseinfo));
						}
					});

				}
			}
		});

	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads from page 1 with the current filters.
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		// The failure branch in getData takes this increment back, so a retry asks for the same
		// page.
		page += 1;
		getData();
	}
}
