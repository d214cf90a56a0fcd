/*
 * Lists each night's date and price from the intent's price list and shows the night count and the
 * sum below it. Each ShortPriceInfo becomes a date/price map that a SimpleAdapter binds to
 * item_price, and the same loop adds up the total.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.util.DateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格明细：每晚的日期和价格，以及合计
 */
public class PriceDetailActivity extends BaseTitleActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricedetail);
		setTitle("价格明细");
		// 订单详情传来的列表可能为空
		List<ShortPriceInfo> list = (List<ShortPriceInfo>) getIntent().getExtras().getSerializable("shortPriceList");
		if (list == null) {
			list = new ArrayList<ShortPriceInfo>();
		}
		// Up to two decimals with trailing zeros dropped: 120.5 prints as 120.5 and 120.0 as 120.
		// The same format is used for the rows and the total.
		DecimalFormat df = new DecimalFormat("0.##");
		double total = 0;
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = 0; i < list.size(); i++) {
			ShortPriceInfo info = list.get(i);
			// A missing price counts as 0 in both the row and the total, but that night still
			// counts in list.size() for the night count.
			double price = info.getPrice() == null ? 0 : info.getPrice();
			total += price;
			Map<String, String> map = new HashMap<String, String>();
			map.put("date", info.getEffectiveTime() == null ? "" : DateUtil.DataToData(info.getEffectiveTime()));
			map.put("price", "¥" + df.format(price));
			data.add(map);
		}
		ListView listview = (ListView) findViewById(R.id.price_list);
		// The empty hint is only made visible here, never hidden. The adapter and total are still
		// set, so an empty list shows zero nights and a total of 0.
		if (data.size() == 0) {
			findViewById(R.id.text_empty).setVisibility(View.VISIBLE);
		}
		listview.setAdapter(new SimpleAdapter(this, data, R.layout.item_price,
				new String[] { "date", "price" }, new int[] { R.id.text_date, R.id.text_price }));
		((TextView) findViewById(R.id.text_total)).setText("共" + list.size() + "晚   合计 ¥" + df.format(total));
	}
}
