/*
 * Settings screen whose rows open other screens or the app's store page. It also shows the size of
 * the image-loader cache directory. One confirmation dialog, built by Showdialog, serves both
 * logout (state 1) and cache clearing (state 2). The state is captured by the dialog's confirm
 * listener.
 */
package com.obnotia.businesstrips.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.view.CacheUtil;
import com.obnotia.mmh.util.ActivityJump;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseTitleActivity implements
		OnClickListener {
	/**
	 * The stored user, loaded in onCreate and changed on logout.
	 */
	private User mUser;

	private TextView text_cachesize;
	private File cacheDir;
	/**
	 * The most recent dialog, which its own buttons dismiss.
	 */
	private AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		mUser = BTPreferences.getInstance(this).getmUser();
		setTitle("设置");

		initView();

	}

	private void initView() {
		findViewById(R.id.rl_info).setOnClickListener(this);// 基本信息
		findViewById(R.id.rl_resetpassword).setOnClickListener(this);// 修改密码
		findViewById(R.id.rl_about).setOnClickListener(this);
		findViewById(R.id.rl_fankui).setOnClickListener(this);
		findViewById(R.id.rl_pingfen).setOnClickListener(this);
		findViewById(R.id.btn_exit).setOnClickListener(this);

		findViewById(R.id.rl_cleancache).setOnClickListener(this);
		text_cachesize = (TextView) findViewById(R.id.text_cachesize);
		cacheDir = StorageUtils.getCacheDirectory(this);

		long size = CacheUtil.getFolderSize(cacheDir);

		// Bytes are converted to KB, and anything over 1024 KB is shown in M. For example,
		// 3,145,728 bytes is 3072.0 KB, shown as "3.00 M", while 512,000 bytes shows as "500.00
		// kb".
		double dsize = (size / 1024.0);

		if (dsize > 1024) {
			text_cachesize.setText(String
					.valueOf(getNumAccuracy(dsize / 1024.0, "0.00")) + " M");
		} else {
			text_cachesize.setText(String.valueOf(getNumAccuracy(dsize,
					"0.00")) + " kb");
		}

	}

	/**
	 * 将double按formt格式格式化
	 * 
	 * @return
	 */
	public static String getNumAccuracy(double d, String formt) {
		// With "0.00" the result has at least one integer digit and exactly two decimals, so 0.5
		// becomes "0.50". DecimalFormat rounds half-even by default.
		DecimalFormat decimalFormat = new DecimalFormat(formt);
		String result = decimalFormat.format(d);
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_info:
			ActivityJump.jumpActivity(this, BasicInfoActivity.class);
			break;
		case R.id.rl_resetpassword:
			ActivityJump.jumpActivity(this, ModifyPasswordActivity.class);
			break;
		case R.id.rl_cleancache:
			Showdialog(2);
			break;
		case R.id.rl_about:
			ActivityJump.jumpActivity(this, AboutActivity.class);
			break;
		case R.id.rl_fankui:
			ActivityJump.jumpActivity(this, WebViewActivity.class);
			break;
		case R.id.rl_pingfen:
			// A market: URI built from this app's own package name.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);

			break;
		case R.id.btn_exit:
			Showdialog(1);
			break;
		}
	}

	public void Showdialog(final int state) {
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure,
				null);
		// A view keeps only one click listener, so these are replaced by the specific listeners
		// set further down.
		view.findViewById(R.id.btn_cancle).setOnClickListener(this);
		view.findViewById(R.id.btn_save).setOnClickListener(this);
		TextView content = (TextView) view.findViewById(R.id.context);
		if (state == 1) {
			content.setText("确认退出登录");
		} else {
			content.setText("清除缓存");
		}
		view.findViewById(R.id.btn_save).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (state == 1) {
					// Logout blanks the saved password and the token, then stores the user.
					// NEW_TASK with CLEAR_TASK starts the login screen in a fresh task, so Back
					// cannot return here.
					mUser.setPassword("");

					BusinessTripApplication.setToken(null);
					BTPreferences.getInstance(SettingActivity.this).setmUser(
							mUser);
					dialog.dismiss();
					Intent intent = new Intent(SettingActivity.this,
							LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
				} else {
					// The label is set straight to zero rather than measuring the folder again.
					CacheUtil.deleteFilesByDirectory(cacheDir);
					text_cachesize.setText("0.00" + " kb");
					dialog.dismiss();
				}

			}
		});

		view.findViewById(R.id.btn_cancle).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		// A new dialog is built on every call and shown with no spacing around the inflated view.
		AlertDialog.Builder bulider = new AlertDialog.Builder(this);
		dialog = bulider.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

}
