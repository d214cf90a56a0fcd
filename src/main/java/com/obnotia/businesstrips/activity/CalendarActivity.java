/*
 * Renders a span of months starting with the current one as week rows, marks today and the current
 * check-in and check-out dates, and lets the user tap an allowed day. The state extra decides
 * which date a tap replaces. choose then writes both dates into ConfigTime's static fields and
 * returns them, with the state, as this screen's result.
 */
package com.obnotia.businesstrips.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.config.ResultCode;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.mmh.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择入住/离店日期。state 1 选入住，state 2 选离店；从今天起显示几个月，
 * 选完后两个日期（yyyy-MM-dd）一起返回，并记在ConfigTime里。
 */
public class CalendarActivity extends BaseTitleActivity {
	/** 显示的月数 */
	private static final int MONTHS = 6;
	private int state;
	/**
	 * Compared as strings against cells formatted yyyy-MM-dd; lexical order matches date order
	 * only while every value uses that format.
	 */
	private String startTime, endTime, today;
	private LayoutInflater inflater;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		Bundle bun = getIntent().getExtras();
		state = bun.getInt("state");
		startTime = bun.getString("startTime");
		endTime = bun.getString("endTime");
		today = DateUtil.millToData(System.currentTimeMillis());
		setTitle(state == 1 ? "选择入住日期" : "选择离店日期");
		TextView text_tip = (TextView) findViewById(R.id.text_calendartip);
		text_tip.setText(state == 1 ? "请选择入住日期" : "请选择离店日期");
		inflater = LayoutInflater.from(this);
		LinearLayout ll_months = (LinearLayout) findViewById(R.id.ll_months);
		Calendar month = Calendar.getInstance();
		// Starting from day 1 lets each one-month add land on the next month without day-of-month
		// overflow.
		month.set(Calendar.DAY_OF_MONTH, 1);
		for (int i = 0; i < MONTHS; i++) {
			addMonth(ll_months, month);
			month.add(Calendar.MONTH, 1);
		}
	}

	/**
	 * 添加一个月：月份标题加按周排列的日期（周日在第一列）
	 */
	private void addMonth(LinearLayout container, Calendar month) {
		TextView title = (TextView) inflater.inflate(R.layout.item_calendar_month, container, false);
		title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
		container.addView(title);
		Calendar day = (Calendar) month.clone();
		// Leading empty cells: DAY_OF_WEEK is 1 for Sunday, so a month starting on a Wednesday (4)
		// gets 3 blanks.
		int blank = day.get(Calendar.DAY_OF_WEEK) - 1;
		int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Rounds blanks plus days up to whole weeks, e.g. 3 blanks and 31 days give (34+6)/7*7 =
		// 35 cells, five rows.
		int cells = (blank + days + 6) / 7 * 7;
		LinearLayout row = null;
		for (int i = 0; i < cells; i++) {
			if (i % 7 == 0) {
				row = new LinearLayout(this);
				row.setOrientation(LinearLayout.HORIZONTAL);
				row.setBaselineAligned(false);
				container.addView(row);
			}
			TextView cell = (TextView) inflater.inflate(R.layout.item_calendar_day, row, false);
			row.addView(cell);
			// Padding cells before and after the month are inflated but get no date text and no
			// click listener.
			if (i >= blank && i < blank + days) {
				day.set(Calendar.DAY_OF_MONTH, i - blank + 1);
				setDay(cell, format.format(day.getTime()), i - blank + 1);
			}
		}
	}

	private void setDay(TextView cell, final String date, int dayOfMonth) {
		String text = date.equals(today) ? "今天" : String.valueOf(dayOfMonth);
		if (date.equals(startTime)) {
			text = text + "\n入住";
		} else if (date.equals(endTime)) {
			text = text + "\n离店";
		}
		cell.setText(text);
		// 入住从今天起可选；离店必须在入住之后
		boolean enable = state == 1 ? date.compareTo(today) >= 0
				: date.compareTo(today) >= 0 && (startTime == null || date.compareTo(startTime) > 0);
		// Check-in needs a date from today on; check-out also needs a date strictly after the
		// current check-in when one exists, and with a null startTime only the today rule applies.
		if (!enable) {
			cell.setTextColor(getResources().getColor(R.color.c5));
		}
		// 当前的入住、离店日期高亮
		if (date.equals(startTime) || date.equals(endTime)) {
			// Applied after the grey color, so a selected date that is no longer allowed still
			// shows white text.
			cell.setBackgroundColor(getResources().getColor(R.color.c7));
			cell.setTextColor(getResources().getColor(R.color.white));
		}
		if (!enable) {
			return;
		}
		cell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				choose(date);
			}
		});
	}

	private void choose(String date) {
		if (state == 1) {
			// After this branch both dates are set, since a null endTime is also moved to the day
			// after check-in.
			startTime = date;
			// 离店日期不在入住之后时，顺延到入住的第二天
			if (endTime == null || endTime.compareTo(startTime) <= 0) {
				endTime = DateUtil.getAfterday(startTime, 1, "yyyy-MM-dd");
			}
		} else {
			endTime = date;
		}
		// Split relies on the yyyy-MM-dd shape; the parts are stored as numbers, so a month of 03
		// becomes 3.
		String[] ru = startTime.split("-");
		String[] li = endTime.split("-");
		ConfigTime.ru_year = Integer.parseInt(ru[0]);
		ConfigTime.ru_month = Integer.parseInt(ru[1]);
		ConfigTime.ru_day = Integer.parseInt(ru[2]);
		ConfigTime.li_year = Integer.parseInt(li[0]);
		ConfigTime.li_month = Integer.parseInt(li[1]);
		ConfigTime.li_day = Integer.parseInt(li[2]);

		Intent intent = new Intent();
		Bundle bun = new Bundle();
		bun.putString("startTime", startTime);
		bun.putString("endTime", endTime);
		bun.putInt("state", state);
		intent.putExtras(bun);
		setResult(ResultCode.CalendarActivity, intent);
		finish();
	}
}
