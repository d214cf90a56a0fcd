/*
 * Shows a search screen with a text box, a saved list of past searches, and tappable tags for the
 * current city's hot business districts, airports, trains and cars. The chosen item goes back to
 * the caller through setResult with a "state" code, and the screen then finishes. The codes are 1
 * for a text or history search, 2 for a district, 3 for an airport, 4 for a train and 5 for a car.
 * onCreate opens the "save" preferences, getData fills the per-city lists, and initView builds the
 * tags and history from them. Each tag's view id is its index in the list it was built from, and
 * its click listener uses that id to look the item up again.
 */
package com.obnotia.businesstrips.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.adapter.SearchHistoryAdapter;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.basedata.Airport;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;
import com.obnotia.businesstrips.model.basedata.Cars;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.model.basedata.Trans;
import com.obnotia.mmh.activity.BaseActivity;
import com.obnotia.mmh.util.DpToPxUTil;
import com.obnotia.mmh.view.XCFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击搜索栏进入搜索界面后的详细界面
 */
public class SearchContentActivity extends BaseActivity implements
		OnClickListener {
	private SearchHistoryAdapter historyadapter;
	private EditText edit_searchcontent;
	private ImageView img_search;
	private int cityId;
	private ListView history_list;
	private List<Airport> airportlist;
	private List<BusinessDistricts> businesslist;
	private List<Trans> translist;
	/**
	 * Trains copied into Airport objects by getData, so the train tags and their listener can use
	 * the same id and name getters as airports.
	 */
	private List<Airport> translist1 = new ArrayList<Airport>();
	/**
	 * Cars copied into Airport objects in the same way as translist1.
	 */
	private List<Airport> carslist1 = new ArrayList<Airport>();
	private List<Cars> carslist;
	private List<City> citylist;
	private SearchModel searchinfo;   //定位信息 
	private XCFlowLayout hotbusiness_layout, jichang_layout, huochezhan_layout,
			qichezhan_layout;
	private String content;
	private RelativeLayout rl_searhistory;
	/**
	 * Preferences file "save" that holds the search history ring: keys "path0" to "path9" plus the
	 * "point" write pointer. One shared editor is used for every write and for clearing.
	 */
	private SharedPreferences SAVE;
	private Editor editor;
	private List<String> historylist;
	private TextView text_cleanhistory;
	/**
	 * The view id indexes ChoooseHot(businesslist), which is filtered again on every call. It
	 * yields the same order that initView used to build the tags, so the index matches the tapped
	 * district.
	 */
	OnClickListener HotOnlickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent inten = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 2);
			bun.putString("name", ChoooseHot(businesslist).get(id)
					.getBusinessDistrictName());
			bun.putInt("id", ChoooseHot(businesslist).get(id)
					.getBusinessDistrictId());
			inten.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, inten);
			finish();
		}
	};

	/**
	 * The tag id is an index straight into airportlist, since the airport tags were built from it
	 * in order.
	 */
	OnClickListener JichangOnlickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent inten = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 3);
			bun.putLong("id", airportlist.get(id).geteIAId());
			bun.putString("name", airportlist.get(id).geteIAName());
			inten.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, inten);
			finish();
		}
	};

	/**
	 * The tag id indexes translist1, which the train tags were built from.
	 */
	OnClickListener HuohcezhanOnlickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent inten = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 4);
			bun.putLong("id", translist1.get(id).geteIAId());
			bun.putString("name", translist1.get(id).geteIAName());
			inten.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, inten);
			finish();
		}
	};

	/**
	 * The tag id indexes carslist1, which the car tags were built from.
	 */
	OnClickListener QichazhanOnlickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent inten = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 5);
			bun.putLong("id", carslist1.get(id).geteIAId());
			bun.putString("name", carslist1.get(id).geteIAName());
			inten.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, inten);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preferences must be opened before initView, because readHistory and the clear button
		// use SAVE and editor.
		SAVE = getSharedPreferences("save", Context.MODE_PRIVATE);
		editor = SAVE.edit();
		this.setContentView(R.layout.activity_searchcontent);
		// The launching intent must carry an extras bundle. If "name" is absent, content is null
		// and the box is left empty.
		content = getIntent().getExtras().getString("name");
		getData();
		initView();
	}

	/**
	 * Picks the located city out of the application-wide city list and keeps its four lists. If no
	 * city matches, those lists stay null and the two copied lists stay empty, so their sections
	 * get no tags. If several cities share the id, the last one wins.
	 */
	private void getData() {

		citylist = BusinessTripApplication.getCitylist();
		searchinfo = BusinessTripApplication.getMsSearchModel();
		cityId = searchinfo.getCityId();

		///数据拆分
		if (citylist != null && citylist.size() != 0) {
			for (int i = 0; i < citylist.size(); i++) {
				if (citylist.get(i).getCityId() == cityId) {
					City City = citylist.get(i);

					businesslist = City.getBusinessDistricts();
					airportlist = City.getAirports();
					translist = City.getTrains();
					carslist = City.getCars();
				}
			}
		}

		if (translist != null && translist.size() != 0) {
			for (int i = 0; i < translist.size(); i++) {
				Airport model = new Airport();
				model.seteIAId(translist.get(i).geteIAId());
				model.seteIAName(translist.get(i).geteIAName());
				model.setIsHot(translist.get(i).getIsHot());

				translist1.add(model);
			}
		}

		if (carslist != null && carslist.size() != 0) {
			for (int i = 0; i < carslist.size(); i++) {
				Airport model = new Airport();
				model.seteIAId(carslist.get(i).geteIAId());
				model.seteIAName(carslist.get(i).geteIAName());
				model.setIsHot(carslist.get(i).getIsHot());
				carslist1.add(model);
			}
		}

	}

	/**
	 * Must run after getData. It builds the history list and one tag per item in each of the four
	 * flow layouts, then wires up the clicks.
	 */
	private void initView() {
		hotbusiness_layout = (XCFlowLayout) findViewById(R.id.hotbusiness_layout);
		jichang_layout = (XCFlowLayout) findViewById(R.id.jichang_layout);
		huochezhan_layout = (XCFlowLayout) findViewById(R.id.huochezhan_layout);
		qichezhan_layout = (XCFlowLayout) findViewById(R.id.qichezhan_layout);
		rl_searhistory = (RelativeLayout) findViewById(R.id.rl_searhistory);
		findViewById(R.id.img_back).setOnClickListener(this);

		history_list = (ListView) findViewById(R.id.history_list);
		img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		edit_searchcontent = (EditText) findViewById(R.id.edit_searchcontent);
		historylist = readHistory();
		text_cleanhistory = (TextView) findViewById(R.id.text_cleanhistory);

		// The history header and list are hidden when nothing is stored. In that case
		// historyadapter stays null.
		if (historylist == null || historylist.size() == 0) {
			rl_searhistory.setVisibility(View.GONE);
			history_list.setVisibility(View.GONE);
		} else {

			rl_searhistory.setVisibility(View.VISIBLE);
			history_list.setVisibility(View.VISIBLE);
			historyadapter = new SearchHistoryAdapter(this, historylist);
			history_list.setAdapter(historyadapter);
		}

		text_cleanhistory.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The size check keeps this away from the null adapter when history started empty.
				// editor.clear() wipes the whole "save" file, "point" included, so the next write
				// starts again at "path0".
				if (historylist != null && historylist.size() != 0) {
					historylist.clear();
					historyadapter.notifyDataSetChanged();
					editor.clear();
					editor.commit();
				}

			}
		});

		// One params object is shared by every tag: 10dp left and top margins, and none on the
		// right or bottom.
		MarginLayoutParams lp = new MarginLayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = DpToPxUTil.dip2px(this, 10); // 设置个textView左边的外边距为10dp
		// 还要其他的对齐方式如右外边距，上下外边距等，也一样
		lp.rightMargin = 0;
		lp.topMargin = DpToPxUTil.dip2px(this, 10);
		lp.bottomMargin = 0;

		if (ChoooseHot(businesslist).size() != 0) {
			for (int i = 0; i < ChoooseHot(businesslist).size(); i++) {
				TextView view = new TextView(this);
				view.setText(ChoooseHot(businesslist).get(i)
						.getBusinessDistrictName());
				view.setTextColor(getResources().getColor(R.color.c1));
				view.setTextSize(14);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg));
				// Ids repeat across the four layouts, which is fine because each layout has its
				// own listener.
				view.setId(i);
				view.setOnClickListener(HotOnlickListener);
				hotbusiness_layout.addView(view, lp);
			}
		}

		if (airportlist != null && airportlist.size() != 0) {

			for (int i = 0; i < airportlist.size(); i++) {
				TextView view = new TextView(this);
				view.setText(airportlist.get(i).geteIAName());
				view.setTextColor(getResources().getColor(R.color.c1));
				view.setTextSize(14);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg));
				view.setId(i);
				view.setOnClickListener(JichangOnlickListener);
				jichang_layout.addView(view, lp);
			}
		}
		if (carslist1.size() != 0) {

			for (int i = 0; i < carslist1.size(); i++) {
				TextView view = new TextView(this);
				view.setText(carslist1.get(i).geteIAName());
				view.setTextColor(getResources().getColor(R.color.c1));
				view.setTextSize(14);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg));
				view.setId(i);
				view.setOnClickListener(QichazhanOnlickListener);
				qichezhan_layout.addView(view, lp);
			}
		}
		if (translist1.size() != 0) {

			for (int i = 0; i < translist1.size(); i++) {
				TextView view = new TextView(this);
				view.setText(translist1.get(i).geteIAName());
				view.setTextColor(getResources().getColor(R.color.c1));
				view.setTextSize(14);
				view.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.textview_bg));
				view.setId(i);
				view.setOnClickListener(HuohcezhanOnlickListener);
				huochezhan_layout.addView(view, lp);
			}
		}

		history_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent inten = new Intent();
				Bundle bun = new Bundle();
				bun.putInt("state", 1);
				// The position indexes historylist, the same list the adapter shows.
				bun.putString("search_con", historylist.get(arg2));
				System.out.println("----" + historylist.get(arg2));
				inten.putExtras(bun);
				setResult(ResultCode.SearchContentActivity, inten);
				finish();

			}
		});

		// Fills the box with the text passed in by the caller.
		if (content != null && !TextUtils.isEmpty(content)) {
			edit_searchcontent.setText(content);

		}
	}

	/**
	 * 过滤出热搜的商圈
	 * 
	 * @param list
	 * @return
	 */
	public List<BusinessDistricts> ChoooseHot(List<BusinessDistricts> list) {
		// Keeps the districts whose isHot value equals "YES" exactly, since the comparison is
		// case-sensitive. A null or empty input gives an empty list, never null, so callers can
		// call size() directly.
		List<BusinessDistricts> data = new ArrayList<BusinessDistricts>();
		if (list != null && list.size() != 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getIsHot().equals("YES")) {
					data.add(list.get(i));
				}
			}
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_search:
			Intent inten = new Intent();
			Bundle bun = new Bundle();
			bun.putInt("state", 1);
			// The result is sent even when the text is empty, but only non-empty text is saved to
			// history.
			bun.putString("search_con", edit_searchcontent.getText().toString());
			System.out.println("----"
					+ edit_searchcontent.getText().toString());
			inten.putExtras(bun);
			setResult(ResultCode.SearchContentActivity, inten);
			// getText().toString() does not return null, so in effect this only tests for an empty
			// string.
			if (edit_searchcontent.getText().toString() != null
					&& !edit_searchcontent.getText().toString().equals("")) {
				writeHistory(edit_searchcontent.getText().toString());
			}
			finish();
			break;

		}
	}

	/**
	 * 写配置文件
	 * 
	 * @param path
	 */
	private void writeHistory(String path) {
		// Writes at slot "point" and then moves the pointer on modulo 10, so the pointer always
		// names the next slot to write. For example, with point 9 the text goes to "path9" and
		// point becomes 0, so the eleventh entry overwrites "path0".
		int n = SAVE.getInt("point", 0);
		editor.putString("path" + n, path);
		n = (n + 1) % 10;
		editor.putInt("point", n);
		editor.commit();
	}

	/**
	 * 
	 * @return 读取历史记录
	 */
	private List<String> readHistory() {
		// Reads 11 slots backwards, starting at the pointer. With point 3 the order is 3, 2, 1, 0,
		// 9, 8, 7, 6, 5, 4, 3. Empty slots are skipped, and slot 3 is read twice, the second copy
		// being dropped by removeDuplicate.
		List<String> data = new ArrayList<String>();
		String path = null;
		int point = SAVE.getInt("point", 0);
		int temp = point;
		int i = 0;
		for (; i <= 10; i++) {
			path = SAVE.getString("path" + temp, null);
			if (path != null) {
				data.add(path);
			}
			// Stepping back from 0 wraps to 9: (0 - 1 + 10) % 10 = 9.
			if (temp > 0) {
				temp--;
			} else {
				temp = (temp - 1 + 10) % 10;
			}
		}
		for (i = 0; i < data.size(); i++) {
		}
		return removeDuplicate(data);
	}

	/***
	 * 去除重复元素
	 * 
	 * @param list
	 * @return
	 */
	private List<String> removeDuplicate(List<String> list) {
		// For each position, a backwards scan removes every later equal entry, so the first
		// occurrence and its order are kept. For example, [a, b, a] becomes [a, b]. An empty
		// string found at position i is also removed.
		for (int i = 0; i < list.size(); i++) {
			for (int j = list.size() - 1; j > i; j--) {
				if (list.get(i).equals(list.get(j))) {
					list.remove(j);
				}
			}
			if (TextUtils.isEmpty(list.get(i))) {
				list.remove(i);
			}
		}
		return list;
	}

}
