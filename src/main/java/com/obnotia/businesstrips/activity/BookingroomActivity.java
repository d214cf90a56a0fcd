/*
 * Books a house viewing. The caller passes the stay dates, display names and the product in the
 * intent extras. The user picks a day in the coming week and an hour slot, and submit validates
 * the visitor's name and mobile before sending the plan. The loading dialog is shown before the
 * request and hidden on the UI thread when the callback arrives. On success the screen closes and,
 * if the server returned an id, first opens that plan's detail.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.WriteHousePlanService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.util.ActivityJump;
import com.obnotia.mmh.util.CheckMobile;
import com.obnotia.mmh.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约看房（入住满30天的长租）
 */
public class BookingroomActivity extends BaseTitleActivity implements View.OnClickListener {
	private String startTime, endTime;// 入住离店日期
	private ProductInfo info;// 产品
	private EditText edit_name, edit_mobile, edit_remark;
	private Spinner spinner_day, spinner_hour;
	private CheckBox check_video;// 视频看房
	/**
	 * Holds the bare yyyy-MM-dd dates in the same order as the day spinner's labels, so a selected
	 * position maps back to a date without parsing the label.
	 */
	private List<String> days = new ArrayList<String>();// 可选看房日期：明天起7天
	private String[] hours = { "09:00", "10:00", "11:00", "12:00", "13:00", "14:00",
			"15:00", "16:00", "17:00", "18:00", "19:00", "20:00" };
	private ShowLoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookingroom);
		setTitle("预约看房");
		Bundle bun = getIntent().getExtras();
		// getExtras is assumed non-null, and startTime, endTime and info must all be supplied,
		// since info is dereferenced below and the dates are converted at submit.
		startTime = bun.getString("startTime");
		endTime = bun.getString("endTime");
		info = (ProductInfo) bun.getSerializable("info");
		dialog = new ShowLoadingDialog(this);
		((TextView) findViewById(R.id.text_prename)).setText(bun.getString("prename"));
		((TextView) findViewById(R.id.text_housename)).setText(bun.getString("housename"));
		((TextView) findViewById(R.id.text_product)).setText(info.getProductName());
		((TextView) findViewById(R.id.text_time)).setText("入住 " + startTime + "  至  离店 " + endTime);
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_mobile = (EditText) findViewById(R.id.edit_mobile);
		edit_remark = (EditText) findViewById(R.id.edit_remark);
		check_video = (CheckBox) findViewById(R.id.check_video);
		// 看房日期和时间
		List<String> dayNames = new ArrayList<String>();
		// Offsets 1 through 7 are passed to getAfterday, giving seven entries; each label appends
		// getWeek of that date after the date itself.
		for (int i = 1; i <= 7; i++) {
			String day = DateUtil.getAfterday(i, "yyyy-MM-dd");
			days.add(day);
			dayNames.add(day + " " + DateUtil.getWeek(day));
		}
		spinner_day = (Spinner) findViewById(R.id.spinner_day);
		spinner_day.setAdapter(spinnerAdapter(dayNames));
		spinner_hour = (Spinner) findViewById(R.id.spinner_hour);
		List<String> hourNames = new ArrayList<String>();
		// Copies the array into a list because the adapter helper takes a List.
		for (int i = 0; i < hours.length; i++) {
			hourNames.add(hours[i]);
		}
		spinner_hour.setAdapter(spinnerAdapter(hourNames));
		findViewById(R.id.btn_submit).setOnClickListener(this);
	}

	private ArrayAdapter<String> spinnerAdapter(List<String> list) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			submit();
		}
	}

	/**
	 * 提交看房预约，成功后打开看房单详情
	 */
	private void submit() {
		String name = edit_name.getText().toString().trim();
		String mobile = edit_mobile.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			new KnowDialog(this, "看房人不能为空").ShowDialog();
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			new KnowDialog(this, "看房人手机号不能为空").ShowDialog();
			return;
		}
		if (!CheckMobile.isMobileNO(mobile)) {
			new KnowDialog(this, "手机号码格式不正确").ShowDialog();
			return;
		}
		// Spinner positions index the days list and the hours array directly, e.g. positions 2 and
		// 3 give the third day followed by " 12:00".
		String homeTime = days.get(spinner_day.getSelectedItemPosition()) + " "
				+ hours[spinner_hour.getSelectedItemPosition()];
		dialog.ShowDialog();
		// The request carries the untrimmed remark, the stay dates converted by DataToMillData,
		// the house id, YES or NO for video viewing, a null argument, the mobile, the ANDROID tag
		// and the name.
		WriteHousePlanService.WriteHousePaln(this, edit_remark.getText().toString(), homeTime,
				DateUtil.DataToMillData(startTime), DateUtil.DataToMillData(endTime),
				(long) info.getHouseId(), check_video.isChecked() ? "YES" : "NO",
				null, mobile, "ANDROID", name, new NetRequestCallBack() {

					@Override
					public void onResult(final int status, final Object obj) {
						// The callback may arrive off the main thread, so dialog and toast work is
						// posted to the UI thread.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dialog.HiddingDialog();
								if (status == ResponseStatus.SUCCESS) {
									Toast.makeText(BookingroomActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
									if (obj != null) {
										Bundle bun = new Bundle();
										// On success obj is cast to Long as the new plan id;
										// without an id the screen still closes.
										bun.putLong("housePlanId", (Long) obj);
										ActivityJump.jumpActivity(BookingroomActivity.this, HousePlanDetailActivity.class, bun);
									}
									finish();
								} else {
									// On failure obj's text is shown, falling back to a generic
									// message when it is null.
									Toast.makeText(BookingroomActivity.this, obj == null ? "预约失败" : obj.toString(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}
}
