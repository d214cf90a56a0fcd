/*
 * Lets the user pick a location filter for the current city under four tabs and returns the choice
 * as the activity result. The city is found by matching the search model's city id in the
 * application's city list. changeTab rebuilds the shared names and ids lists behind the left
 * adapter, and on the subway tab showStations fills a second list with the stations of the checked
 * line. The select, Id and subitemId passed in restore the previous choice, and an unknown id
 * falls back to the first row.
 */
package com.obnotia.businesstrips.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.basedata.Area;
import com.obnotia.businesstrips.model.basedata.BusinessDistricts;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.model.basedata.Exhibitions;
import com.obnotia.businesstrips.model.basedata.SubwayInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 位置筛选：区域(0)、商圈(1)、地铁(2，线路+站点)、地标(3)，每项第一行"不限"的Id为0。
 * 返回name/select/Id/subitemId。
 */
public class PositionActivity extends BaseTitleActivity {
	private City city;
	private TextView[] tabs;
	private ListView list_item, list_sub;
	private PositionAdapter itemAdapter, subAdapter;
	/** 当前标签页 */
	private int select;
	/** 左边列表的名字和id（地铁为线路） */
	private final List<String> names = new ArrayList<String>();
	private final List<Integer> ids = new ArrayList<Integer>();
	/** 右边地铁站点的名字和id */
	private final List<String> subnames = new ArrayList<String>();
	private final List<Integer> subids = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_position);
		setTitle("选择位置");
		Bundle bun = getIntent().getExtras();
		// Missing extras or an out-of-range tab fall back to tab 0 with nothing preselected.
		int Id = bun == null ? 0 : bun.getInt("Id");
		int subitemId = bun == null ? 0 : bun.getInt("subitemId");
		select = bun == null ? 0 : bun.getInt("select");
		if (select < 0 || select > 3) {
			select = 0;
		}
		// 当前城市
		List<City> citylist = BusinessTripApplication.getCitylist();
		int cityId = BusinessTripApplication.getMsSearchModel() == null ? 0
				: BusinessTripApplication.getMsSearchModel().getCityId();
		if (citylist != null) {
			for (City c : citylist) {
				// The Integer is unboxed only after the null check; with no match city stays null
				// and every tab shows only the first row.
				if (c.getCityId() != null && c.getCityId() == cityId) {
					city = c;
				}
			}
		}
		tabs = new TextView[]{(TextView) findViewById(R.id.text_area),
				(TextView) findViewById(R.id.text_business),
				(TextView) findViewById(R.id.text_subway),
				(TextView) findViewById(R.id.text_landmark)};
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			// Tab taps pass Id and subitemId 0, so switching tabs never keeps a previous
			// selection.
			tabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					changeTab(index, 0, 0);
				}
			});
		}
		list_item = (ListView) findViewById(R.id.list_item);
		list_sub = (ListView) findViewById(R.id.list_sub);
		itemAdapter = new PositionAdapter(names);
		subAdapter = new PositionAdapter(subnames);
		list_item.setAdapter(itemAdapter);
		list_sub.setAdapter(subAdapter);
		list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// On the subway tab a real line only moves the check and opens its stations;
				// nothing is returned until a station is tapped.
				if (select == 2 && position != 0) {
					// 地铁先选线路，再选站点
					itemAdapter.setChecked(position);
					showStations(ids.get(position), 0);
				} else if (select == 2) {
					// 地铁"不限"：不带任何位置条件（线路Id为0时列表页仍会按线路0筛选）
					back(names.get(0), 0, 0, 0);
				} else {
					// Other tabs return at once; the first row returns Id 0 with the tab index as
					// select.
					back(names.get(position), select, ids.get(position), 0);
				}
			}
		});
		list_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The line comes from the left adapter's checked row, which is the line whose
				// stations are showing.
				int line = ids.get(itemAdapter.getChecked());
				// 站点"不限"返回整条线路
				String name = position == 0 ? names.get(itemAdapter.getChecked()) : subnames.get(position);
				// Stations always return select 2; a station row returns its site id with the line
				// id, and the first row returns subitemId 0.
				back(name, 2, line, subids.get(position));
			}
		});
		changeTab(select, Id, subitemId);
	}

	/**
	 * 切换标签页，并选中上次选择的Id（地铁还有站点subitemId）
	 */
	private void changeTab(int index, int Id, int subitemId) {
		select = index;
		for (int i = 0; i < tabs.length; i++) {
			// c7 marks the active tab and c2 the rest, matching the row colors in the adapter.
			tabs[i].setTextColor(getResources().getColor(i == index ? R.color.c7 : R.color.c2));
		}
		// The lists are cleared in place because both adapters hold these same list objects;
		// replacing them would detach the adapters.
		names.clear();
		ids.clear();
		names.add("不限");
		ids.add(0);
		if (city != null) {
			if (index == 0 && city.getAreas() != null) {
				for (Area area : city.getAreas()) {
					names.add(area.getAreaName());
					ids.add(area.getAreaId());
				}
			} else if (index == 1 && city.getBusinessDistricts() != null) {
				for (BusinessDistricts b : city.getBusinessDistricts()) {
					names.add(b.getBusinessDistrictName());
					ids.add(b.getBusinessDistrictId());
				}
			} else if (index == 2 && city.getSubwayInfos() != null) {
				// 每个站点一条，按线路归组
				for (SubwayInfos s : city.getSubwayInfos()) {
					// A line is added once, at the first station seen with its number; stations
					// without a number are skipped.
					if (s.getSubwayNum() != null && !ids.contains(s.getSubwayNum())) {
						names.add(s.getSubwayNumName());
						ids.add(s.getSubwayNum());
					}
				}
			} else if (index == 3 && city.getExhibitions() != null) {
				for (Exhibitions e : city.getExhibitions()) {
					try {
						// The id is parsed before the name is added, so a non-numeric id skips
						// that landmark and keeps names and ids aligned.
						ids.add(Integer.parseInt(e.geteIAId()));
						names.add(e.geteIAName());
					} catch (NumberFormatException ex) {
						ex.printStackTrace();
					}
				}
			}
		}
		// An id not in the list gives -1 and checks the first row; stations open only when a real
		// line, index above 0, matched.
		int checked = ids.indexOf(Id);
		itemAdapter.setChecked(checked < 0 ? 0 : checked);
		if (index == 2 && checked > 0) {
			showStations(Id, subitemId);
		} else {
			list_sub.setVisibility(View.GONE);
		}
	}

	/** 显示某条地铁线路的站点 */
	private void showStations(int line, int subitemId) {
		subnames.clear();
		subids.clear();
		subnames.add("不限");
		subids.add(0);
		// Reached only with a city and subway list present: from changeTab after a line matched,
		// or from a tap on a line row.
		for (SubwayInfos s : city.getSubwayInfos()) {
			if (s.getSubwayNum() != null && s.getSubwayNum() == line) {
				subnames.add(s.getSubwaySiteName());
				subids.add(s.getSubwaySiteId());
			}
		}
		int checked = subids.indexOf(subitemId);
		subAdapter.setChecked(checked < 0 ? 0 : checked);
		list_sub.setVisibility(View.VISIBLE);
	}

	private void back(String name, int select, int Id, int subitemId) {
		Intent intent = new Intent();
		Bundle bun = new Bundle();
		bun.putString("name", name);
		bun.putInt("select", select);
		bun.putInt("Id", Id);
		bun.putInt("subitemId", subitemId);
		intent.putExtras(bun);
		// Closes right after setting the result, so any selection finishes the screen.
		setResult(ResultCode.PositionActivity, intent);
		finish();
	}

	private class PositionAdapter extends BaseAdapter {
		private List<String> list;
		/**
		 * Row index drawn in c7; setChecked redraws the list, and an index past the end highlights
		 * nothing.
		 */
		private int checked;

		public PositionAdapter(List<String> list) {
			this.list = list;
		}

		public void setChecked(int checked) {
			this.checked = checked;
			notifyDataSetChanged();
		}

		public int getChecked() {
			return checked;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PositionActivity.this).inflate(R.layout.item_position, parent, false);
			}
			// Casts the row root to TextView, so item_position must have a TextView root.
			TextView text = (TextView) convertView;
			text.setText(list.get(position));
			text.setTextColor(getResources().getColor(position == checked ? R.color.c7 : R.color.c2));
			return convertView;
		}
	}
}
