/*
 * Shows a month-by-month calendar for a short-stay booking. onCreate reads the check-in and
 * check-out strings and the nightly price list from the intent extras. It turns each dated price
 * into a MarkDate and widens the month range so every priced date is shown. It then builds the
 * weekday header and calls addMonth once per month, which appends a title and grid rows to
 * ll_months. marklist must be filled before addMonth runs, because each cell's label comes from
 * getMark reading it.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.MarkDate;
import com.obnotia.businesstrips.model.premisesdetail.ShortPriceInfo;
import com.obnotia.mmh.util.DpToPxUTil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 价格日历：短租产品每晚的价格，入住的几晚高亮
 */
public class PriceCalendarActivity extends BaseTitleActivity {
	private String startTime, endTime;// 入住离店日期 yyyy-MM-dd
	/**
	 * Stripping the dashes from a yyyy-MM-dd string and parsing it gives a yyyyMMdd int, so
	 * integer order matches date order, which the stay highlighting in addMonth depends on.
	 */
	private int start, end;// 入住离店日期 yyyyMMdd
	/**
	 * Filled once in onCreate before any month is built; getMark scans it per cell, so if a date
	 * appears twice the first entry wins.
	 */
	private List<MarkDate> marklist = new ArrayList<MarkDate>();// 每天的价格标记
	private LinearLayout ll_months;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pricecalendar);
		setTitle("价格日历");
		startTime = getIntent().getExtras().getString("startTime");
		endTime = getIntent().getExtras().getString("endTime");
		List<ShortPriceInfo> list = (List<ShortPriceInfo>) getIntent().getExtras().getSerializable("shortPriceList");
		start = Integer.parseInt(startTime.replace("-", ""));
		end = Integer.parseInt(endTime.replace("-", ""));
		// 显示的月份：包含入住离店日期和所有有价格的日期
		int firstMonth = start / 100, lastMonth = end / 100;
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ShortPriceInfo info = list.get(i);
				// Entries without a date are dropped entirely, so they neither get a label nor
				// widen the month range.
				if (info.getEffectiveTime() == null) {
					continue;
				}
				// effectiveTime is a yyyyMMdd int: /10000 gives the year, /100%100 the month and
				// %100 the day. intValue drops any fraction of the price, and a null price gives
				// an empty label.
				int date = info.getEffectiveTime();
				marklist.add(new MarkDate(date / 10000, date / 100 % 100, date % 100,
						info.getPrice() == null ? "" : "¥" + info.getPrice().intValue()));
				// date/100 is yyyyMM, the same unit as firstMonth and lastMonth, so the min/max
				// keeps the range covering both the stay and every priced night.
				firstMonth = Math.min(firstMonth, date / 100);
				lastMonth = Math.max(lastMonth, date / 100);
			}
		}
		((TextView) findViewById(R.id.text_stay)).setText("入住 " + startTime + "    离店 " + endTime);
		initWeek();
		ll_months = (LinearLayout) findViewById(R.id.ll_months);
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time fields so the calendar sits exactly on day 1 of the
		// month; set takes a zero-based month, hence the -1.
		cal.clear();
		cal.set(firstMonth / 100, firstMonth % 100 - 1, 1);
		// 最多显示12个月
		for (int i = 0; i < 12; i++) {
			// Converts back to yyyyMM to compare with lastMonth. Calendar.add rolls December over
			// into January of the next year, so the comparison holds across year ends. Months
			// after the twelfth are not drawn.
			int ym = cal.get(Calendar.YEAR) * 100 + cal.get(Calendar.MONTH) + 1;
			if (ym > lastMonth) {
				break;
			}
			addMonth(cal);
			cal.add(Calendar.MONTH, 1);
		}
	}

	/**
	 * 星期标题，周日在前
	 */
	private void initWeek() {
		LinearLayout ll_week = (LinearLayout) findViewById(R.id.ll_week);
		String[] weeks = { "日", "一", "二", "三", "四", "五", "六" };
		for (int i = 0; i < weeks.length; i++) {
			TextView text = new TextView(this);
			text.setText(weeks[i]);
			text.setGravity(Gravity.CENTER);
			text.setTextColor(getResources().getColor(R.color.c5));
			ll_week.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	/**
	 * 添加一个月：月份标题和日期格子
	 */
	private void addMonth(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int firstWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;// 1号是星期几，周日为0
		int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		TextView title = new TextView(this);
		title.setText(year + "年" + month + "月");
		title.setGravity(Gravity.CENTER);
		title.setTextColor(getResources().getColor(R.color.c3));
		title.setBackgroundColor(getResources().getColor(R.color.bg));
		title.setPadding(0, DpToPxUTil.dip2px(this, 8), 0, DpToPxUTil.dip2px(this, 8));
		ll_months.addView(title);
		// Rows for the leading blanks plus the days, rounded up: a month starting on Wednesday
		// (firstWeek 3) with 31 days gives (3+31+6)/7 = 5 rows.
		int rows = (firstWeek + days + 6) / 7;
		for (int r = 0; r < rows; r++) {
			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < 7; c++) {
				// A cell is inflated for every slot, blank ones included, so each row always holds
				// seven children.
				View cell = LayoutInflater.from(this).inflate(R.layout.item_priceday, row, false);
				// Maps the grid slot to a day of the month: with firstWeek 3, row 0 column 3 gives
				// 0+3-3+1 = 1. Earlier slots give 0 or less, and slots past the month's length
				// stay blank.
				int day = r * 7 + c - firstWeek + 1;
				if (day >= 1 && day <= days) {
					TextView text_day = (TextView) cell.findViewById(R.id.text_day);
					TextView text_price = (TextView) cell.findViewById(R.id.text_price);
					text_day.setText(day + "");
					// The key is yyyyMM (year*100+month), which getMark compares with each
					// MarkDate's getYearAndMonth.
					text_price.setText(getMark(year * 100 + month, day));
					int date = year * 10000 + month * 100 + day;
					// 入住的几晚：入住日到离店前一天
					if (date >= start && date < end) {
						cell.setBackgroundColor(getResources().getColor(R.color.c7));
						text_day.setTextColor(getResources().getColor(R.color.white));
						text_price.setTextColor(getResources().getColor(R.color.white));
					} else if (date == end) {
						// The check-out day is not a night of the stay, so it gets no highlight
						// and its price label is replaced.
						text_price.setText("离店");
					}
				}
				row.addView(cell);
			}
			ll_months.addView(row);
		}
	}

	/**
	 * 某天的价格标记，没有时为空
	 */
	private String getMark(long yearAndMonth, int day) {
		// Linear search per cell. It returns the first matching mark, or an empty string when that
		// day has no price, so the cell then shows only the day number.
		for (int i = 0; i < marklist.size(); i++) {
			MarkDate mark = marklist.get(i);
			if (mark.getYearAndMonth() == yearAndMonth && mark.getDay() == day) {
				return mark.getText();
			}
		}
		return "";
	}
}
