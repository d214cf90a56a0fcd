/*
 * Shows one row per month with its monthly price, read from the longpricelist extra. When that
 * list is missing or empty, it shows the empty hint, hides the list and returns before building an
 * adapter.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格走势：长租产品每月的价格
 */
public class PriceTrendActivity extends BaseTitleActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricetrend);
		setTitle("价格走势");
		// 短租产品没有月价格，列表可能为空
		List<ShortPriceInfo> list = (List<ShortPriceInfo>) getIntent().getExtras().getSerializable("longpricelist");
		ListView listview = (ListView) findViewById(R.id.price_list);
		if (list == null || list.size() == 0) {
			findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			return;
		}
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			ShortPriceInfo info = list.get(i);
			// A null date falls back to 0, which prints as 0年0月 instead of failing. Only the year
			// (/10000) and the month (/100%100) are used, so the day digits are ignored.
			int date = info.getEffectiveTime() == null ? 0 : info.getEffectiveTime();// yyyyMM01
			Map<String, String> map = new HashMap<String, String>();
			map.put("date", date / 10000 + "年" + (date / 100 % 100) + "月");
			// intValue drops any fraction, so a price of 3000.9 shows as ¥3000/月; a null price
			// shows ¥0/月.
			map.put("price", "¥" + (info.getPrice() == null ? 0 : info.getPrice().intValue()) + "/月");
			data.add(map);
		}
		listview.setAdapter(new SimpleAdapter(this, data, R.layout.item_price,
				new String[] { "date", "price" }, new int[] { R.id.text_date, R.id.text_price }));
	}
}
