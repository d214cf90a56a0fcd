/*
 * Home screen that picks a city and a date range, then starts a search. onActivityCreated restores
 * the city and dates from application and ConfigTime state. Each onResume starts a chain of
 * network calls: login, base info, then settlement. When all three succeed, their data is merged
 * into the saved user, and city data and update info are then fetched. The fields list, select,
 * searchCityId and CityName are shared by the restore code, SetCity, the city wheel popup and
 * search(), which hands the choice to SearchListActivity through an application-wide SearchModel.
 */
package com.obnotia.businesstrips.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.RequestCode;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.businesstrips.model.EnterpriseInfo;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.BaseDataService;
import com.obnotia.businesstrips.service.BaseInfoService;
import com.obnotia.businesstrips.service.SettlementService;
import com.obnotia.businesstrips.service.UpdateService;
import com.obnotia.businesstrips.service.UserService;
import com.obnotia.businesstrips.view.MyPopupWindow;
import com.obnotia.mmh.update.UpdateActivity;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.DateUtil;
import com.umeng.analytics.MobclickAgent;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * FragmentName:主页面
 */
public class FragmentMain extends Fragment implements View.OnClickListener {
	/**
	 * Fallback city id, sent by search() unchanged unless a saved search, SetCity or the wheel
	 * replaces it.
	 */
	private int searchCityId = 1001;
	/**
	 * Index into list of the last wheel choice; it sets the wheel's start row, and the confirm
	 * button reads it.
	 */
	private int select = 0;
	private int cityId;
	private TextView text_searchcity;
	private String startTime;
	private String endTime;
	private LinearLayout ll_ruzhu;
	private RelativeLayout rl_lidian;
	private TextView text_ruzhuday;
	private TextView text_ruzhuweek;
	private TextView text_lidianday;
	private TextView text_lidianweek;
	private TextView text_allday;
	private WheelView wheelView;
	private PopupWindow popu;
	/**
	 * Reused buffer of city names for the wheel; getList clears and refills it on every popup.
	 */
	private List<String> monthlistdata1 = new ArrayList<String>();
	private TextView text_companyname;
	/**
	 * Application city list; while it is null, chooseCity returns without showing the popup.
	 */
	private List<City> list;
	/**
	 * Dimming overlay (popu_view) that is shown behind the city popup and is also the popup's
	 * anchor.
	 */
	private View view;
	private String CityName;
	private User mUser;
	private SettlementInfo settleinfo;
	private BaseInfo baseinfo;
	private UpdateInfo upinfo;
	private WheelView.WheelViewStyle style;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent, inflate ignores the root's layout_* attributes; the fragment manager
		// attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_main, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView().findViewById(R.id.popu_view);
		mUser = BTPreferences.getInstance(getActivity()).getmUser();

		getView().findViewById(R.id.rl_choosecity).setOnClickListener(this);
		getView().findViewById(R.id.btn_search).setOnClickListener(this);

		text_searchcity = (TextView) getView().findViewById(
				R.id.text_search_city);
		// Restore the city from the last search; with no list or no saved search the label shows
		// Shanghai while searchCityId keeps its current id.
		if (BusinessTripApplication.getMsSearchModel() != null) {
			searchCityId = BusinessTripApplication.getMsSearchModel().getCityId();
			list = BusinessTripApplication.getCitylist();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					int id = list.get(i).getCityId();
					if (id == searchCityId) {
						select = i;
						CityName = list.get(i).getCityName();
						text_searchcity.setText(CityName);
					}
				}
			} else {
				text_searchcity.setText("上海");
			}
		} else {
			text_searchcity.setText("上海");
		}

		ll_ruzhu = (LinearLayout) getView().findViewById(R.id.ll_ruzhu);
		rl_lidian = (RelativeLayout) getView().findViewById(R.id.rl_lidian);
		text_ruzhuday = (TextView) getView().findViewById(R.id.text_ruzhuday);
		text_ruzhuweek = (TextView) getView().findViewById(R.id.text_ruzhuweek);
		text_lidianday = (TextView) getView()
				.findViewById(R.id.text_lidianday);
		text_lidianweek = (TextView) getView().findViewById(
				R.id.text_lidianweek);
		text_companyname = (TextView) getView().findViewById(
				R.id.text_companyname);
		text_allday = (TextView) getView().findViewById(R.id.text_allday);
		ll_ruzhu.setOnClickListener(this);
		rl_lidian.setOnClickListener(this);
		// Shows the enterprise name from the user saved by the previous refresh; getData saves a
		// newer EnterpriseInfo later but does not update this label.
		text_companyname.setText(mUser.getEnterpriseInfo().getEnterpriseName());
		// A zero ru_year means no start date was chosen before. Otherwise the parts are
		// zero-padded, so month 3 and day 7 become "03" and "07", matching yyyy-MM-dd.
		if (ConfigTime.ru_year != 0) {
			String day;
			if (ConfigTime.ru_day < 10) {
				day = "0" + ConfigTime.ru_day;
			} else {
				day = "" + ConfigTime.ru_day;
			}
			String month;
			if (ConfigTime.ru_month < 10) {
				month = "0" + ConfigTime.ru_month;
			} else {
				month = "" + ConfigTime.ru_month;
			}
			startTime = ConfigTime.ru_year + "-" + month + "-" + day;
		} else {
			// Default start uses offset 1 and the default end uses offset 2, so the defaults are
			// one step apart.
			startTime = DateUtil.getAfterday(1, "yyyy-MM-dd");
		}
		// End date is built from the li_ fields by the same padding rule.
		if (ConfigTime.li_year != 0) {
			String day;
			if (ConfigTime.li_day < 10) {
				day = "0" + ConfigTime.li_day;
			} else {
				day = "" + ConfigTime.li_day;
			}
			String month;
			if (ConfigTime.li_month < 10) {
				month = "0" + ConfigTime.li_month;
			} else {
				month = "" + ConfigTime.li_month;
			}
			endTime = ConfigTime.li_year + "-" + month + "-" + day;
		} else {
			endTime = DateUtil.getAfterday(2, "yyyy-MM-dd");
		}
		setTime(startTime, endTime);
	}

	/** 获取公司信息 */
	private void getData() {
		// Reloads the user and logs in again with the stored account and password. Each later
		// request starts only when the one before succeeds. On failure obj is shown as a String
		// toast and the chain stops.
		mUser = BTPreferences.getInstance(getActivity()).getmUser();
		UserService.Login(getActivity(), mUser.getAccount(), mUser
				.getPassword(), new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					BaseInfoService.getBaseInfo(getActivity(),
							new NetRequestCallBack() {
								@Override
								public void onResult(int status, Object obj) {
									if (status == ResponseStatus.SUCCESS) {
										// Kept in a field because the innermost UI runnable reads
										// it only after the settlement reply arrives.
										baseinfo = (BaseInfo) obj;
										SettlementService.getSettlementInfo(
												getActivity(),
												new NetRequestCallBack() {
													@Override
													public void onResult(
															int status,
															Object obj) {
														if (status == ResponseStatus.SUCCESS) {
															settleinfo = (SettlementInfo) obj;
															// The reply can arrive after the fragment is
															// detached; getActivity() is then null, and the
															// merge, save and base-data fetch are skipped.
															if (getActivity() != null)
															getActivity()
																	.runOnUiThread(
																			new Runnable() {

																				@Override
																				public void run() {
																					// The new EnterpriseInfo takes bank, cooperation,
																					// holder and proportion values from settlement, and
																					// company, contact, credit, id, name, phone and
																					// registration values from base info.
																					EnterpriseInfo enterinfo = new EnterpriseInfo();
																					enterinfo
																							.setBankName(settleinfo
																									.getBankName());
																					enterinfo
																							.setBankNumber(settleinfo
																									.getBankNumber());
																					enterinfo
																							.setCooperation(settleinfo
																									.getCooperation());
																					enterinfo
																							.setHolderName(settleinfo
																									.getHolderName());
																					enterinfo
																							.setProportion(settleinfo
																									.getProportion());
																					enterinfo
																							.setCompanyAddress(baseinfo
																									.getCompanyAddress());
																					enterinfo
																							.setContacts(baseinfo
																									.getContacts());
																					enterinfo
																							.setCredit(baseinfo
																									.getCredit());
																					enterinfo
																							.setCreditTotal(baseinfo
																									.getCreditTotal());
																					enterinfo
																							.setEnterpriseInfoId(baseinfo
																									.getEnterpriseInfoId());
																					enterinfo
																							.setEnterpriseName(baseinfo
																									.getEnterpriseName());
																					enterinfo
																							.setPhone(baseinfo
																									.getPhone());
																					enterinfo
																							.setRegisteredMobile(baseinfo
																									.getRegisteredMobile());
																					enterinfo
																							.setRegisteredMail(baseinfo
																									.getRegisteredMail());
																					// Saved to preferences so the next onActivityCreated
																					// reads this enterprise info.
																					mUser.setEnterpriseInfo(enterinfo);
																					BTPreferences
																							.getInstance(
																									getActivity())
																							.setmUser(
																									mUser);
																					// Runs only after the whole chain has succeeded, so
																					// city data and the update check depend on a
																					// successful login.
																					getBaseData();
																				}
																			});
														} else if (getActivity() != null) {
															Toast.makeText(
																	getActivity(),
																	(String) obj,
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												});
									} else if (getActivity() != null) {
										Toast.makeText(getActivity(),
												(String) obj,
												Toast.LENGTH_SHORT).show();
									}
								}
							});
				} else {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(getActivity(), (String) obj,
										Toast.LENGTH_SHORT).show();
							}
						});
					}
				}
			}
		});
	}

	// 获取城市信息
	private void getBaseData() {
		// Starts the city request and the update request back to back; their callbacks may arrive
		// in either order.
		BaseDataService.getBaseData(getActivity(), new NetRequestCallBack() { // 城市信息

					@Override
					public void onResult(int status, Object obj) {
						if (status == ResponseStatus.SUCCESS) {
							if (getActivity() != null)
							getActivity().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// SetCity() refreshes searchCityId and CityName only; the city
									// label and select keep their current values.
									SetCity();
								}
							});
						}
					}
				});
		// 获取升级信息
		UpdateService.getUpdateInfo(getActivity(), new NetRequestCallBack() {
			@Override
			public void onResult(int status, final Object obj) {
				if (status == ResponseStatus.SUCCESS) {
					if (getActivity() != null)
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							upinfo = (UpdateInfo) obj;
							// Opens UpdateActivity only when the server's integer version is above
							// the local versionCode and BusinessTripApplication.isFirst is set.
							// For example, server 12 against local 11 jumps, and 11 against 11
							// does nothing.
							if (upinfo.getIntVersion() > getlocalVersion()) {
								Bundle bun = new Bundle();
								bun.putSerializable("updateinfo", upinfo);
								if (BusinessTripApplication.isFirst) {
									ActivityJump.jumpActivity(getActivity(),
											UpdateActivity.class, bun);
								}
							}
						}
					});
				}
			}
		});
	}

	/** 获取本地版本号 */
	private int getlocalVersion() {
		// Stays 0 if the package lookup throws, so any positive server version then counts as
		// newer.
		int versionCode = 0;
		try {
			PackageManager pm = getActivity().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(),
					0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	// 首页selectcity
	private void SetCity() {
		// Replaces the field with the application list, which also makes chooseCity usable after
		// base data arrives.
		list = BusinessTripApplication.getCitylist();
		if (BusinessTripApplication.getMsSearchModel() != null) {
			searchCityId = BusinessTripApplication.getMsSearchModel().getCityId();
			// If several cities match, the last one wins; with no match, searchCityId and CityName
			// keep their old values.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCityId() == searchCityId) {
					CityName = list.get(i).getCityName();
				}
			}
		} else {
			// With no saved search, the last city whose name ends with 上海 sets both id and name.
			// If none matches, both keep their previous values.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getCityName().endsWith("上海")) {
					searchCityId = list.get(i).getCityId();
					CityName = list.get(i).getCityName();
				}
			}
		}
	}

	/**
	 * Both arguments are yyyy-MM-dd strings. Each date label is built from its M and d parts with
	 * 月 and 日 suffixes, plus a weekday label and a 共-prefixed duration from niceTenancy.
	 */
	private void setTime(String ruzhuday, String lidianday) {
		// 入住日期
		text_ruzhuday
				.setText(DateUtil.getyearmonthday(ruzhuday, "M")
						+ "月"
						+ DateUtil.getyearmonthday(ruzhuday,
								"d") + "日");
		// 离店日期
		text_lidianday.setText(DateUtil.getyearmonthday(lidianday, "M")
				+ "月"
				+ DateUtil.getyearmonthday(lidianday,
						"d") + "日");
		// 入住星期
		text_ruzhuweek.setText(DateUtil.getWeek(ruzhuday));
		// 离店星期
		text_lidianweek.setText(DateUtil.getWeek(lidianday));
		// 共计几天
		try {
			// If either string fails to parse, the catch leaves text_allday showing its previous
			// text.
			DateUtil.daysBetween(ruzhuday, lidianday);
			text_allday.setText("共" + DateUtil.niceTenancy(ruzhuday, lidianday, "yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_choosecity:
			// 选择城市
			chooseCity();
			break;
		case R.id.ll_ruzhu:
			// 入住
			MobclickAgent.onEvent(getActivity(), "HomepageCheckindate_id");
			// State 1 asks the calendar to edit the start date and state 2 the end date. Both
			// current dates go along so the calendar can show the range.
			chooseRiqi(1);
			break;
		case R.id.rl_lidian:
			// 离店
			MobclickAgent.onEvent(getActivity(), "HomepageChenckoutdate_id");
			chooseRiqi(2);
			break;
		case R.id.btn_search:
			// 搜索
			search();
			break;
		}
	}

	private void chooseRiqi(int state) {
		Bundle bun = new Bundle();
		bun.putInt("state", state);
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		Intent intent = new Intent(getActivity(), CalendarActivity.class);
		if (bun != null) {
			intent.putExtras(bun);
		}
		// The picked dates come back through onActivityResult under this request code.
		startActivityForResult(intent, RequestCode.FragmentMain);
	}

	/**
	 * Shows the dimming overlay and a city wheel; confirm copies the selected entry into searchCityId,
	 * CityName and the label, cancel only closes, and either way the dismiss listener hides the
	 * overlay.
	 */
	private void chooseCity() {
		// 选择城市（城市数据未返回前不弹出）
		if (list == null) {
			return;
		}
		view.setVisibility(View.VISIBLE);
		Animation myAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.alpha_in);
		view.startAnimation(myAnimation);
		View popView = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_wheel_view, null);
		popView.findViewById(R.id.text_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popu.dismiss();
					}
				});
		popView.findViewById(R.id.text_sure).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popu.dismiss();
						// select is whatever onItemSelected last reported; if the wheel was not
						// moved, it is still the index restored earlier.
						searchCityId = list.get(select).getCityId();
						CityName = list.get(select).getCityName();
						text_searchcity.setText(list.get(select).getCityName());
					}
				});
		wheelView = (WheelView) popView.findViewById(R.id.view);
		style = new WheelView.WheelViewStyle();
		style.selectedTextSize = 20;
		style.textSize = 16;
		style.textColor = Color.GRAY;
		style.selectedTextColor = Color.BLACK;
		wheelView.setStyle(style);
		// Starts the wheel at select so a reopened popup shows the previous choice.
		wheelView.setSelection(select);
		wheelView.setSkin(WheelView.Skin.None);
		wheelView.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
		wheelView.setWheelData(getList());
		wheelView.setWheelClickable(true);
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {

			@Override
			public void onItemSelected(int arg0, Object arg1) {
				select = arg0;
			}
		});
		// The overlay view is passed in as the popup's anchor.
		popu = MyPopupWindow.createPopupWindow(getActivity(), popView, view);
		popu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Runs after both confirm and cancel, fading out and hiding the overlay that
				// chooseCity showed.
				Animation myAnimation = AnimationUtils.loadAnimation(
						getActivity(), R.anim.alpha_out);
				view.startAnimation(myAnimation);
				view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Names are added in list order, so a wheel index equals a list index, which the confirm
	 * handler relies on.
	 */
	protected List<String> getList() {
		if (monthlistdata1 != null) {
			monthlistdata1.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			monthlistdata1.add(list.get(i).getCityName());
		}
		return monthlistdata1;
	}

	/**
	 * Each date goes through DataToMill and then millToDatato to reach the format SearchModel
	 * stores.
	 */
	private void search() {
		SearchModel mSearchModel = new SearchModel();
		mSearchModel.setCityId(searchCityId);
		mSearchModel.setStartTime(DateUtil.millToDatato(DateUtil
				.DataToMill(startTime)));
		mSearchModel.setEndTime(DateUtil.millToDatato(DateUtil
				.DataToMill(endTime)));
		// Stored application-wide so onActivityCreated and SetCity can restore this city next
		// time.
		BusinessTripApplication.setMsSearchModel(mSearchModel);
		Bundle bun = new Bundle();
		// CityName is null if no list entry has matched searchCityId yet.
		bun.putString("CityName", CityName);
		ActivityJump.jumpActivity(getActivity(), SearchListActivity.class, bun);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only replies to chooseRiqi that carry CalendarActivity's result code. The new
		// dates replace both fields, so the next calendar launch and search() use them.
		if (requestCode == RequestCode.FragmentMain
				&& resultCode == ResultCode.CalendarActivity) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				startTime = bundle.getString("startTime");
				endTime = bundle.getString("endTime");
				setTime(startTime, endTime);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Repeats the whole login and data chain on every resume, including each return from
		// another screen.
		getData();
		// Page tracking start, paired with the end call in onPause.
		MobclickAgent.onPageStart(getClass().getName()); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}
}
