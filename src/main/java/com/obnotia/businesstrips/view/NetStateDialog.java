/*
 * Asks before playing a video on a network that is not WiFi; confirming dismisses the dialog and
 * opens the Videoplay screen with the video address under the key "videourl", while cancelling
 * only dismisses it. This class does no network check; the caller decides when to show it.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.mmh.third.videoplay.Videoplay;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 非WiFi网络播放视频的提示框
 */
public class NetStateDialog {
	private Activity activity;
	private String url;
	private AlertDialog dialog;

	public NetStateDialog(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void Showdialog() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_confirm, null);
		((TextView) view.findViewById(R.id.confirm_content))
				.setText("当前不是WiFi网络，继续播放将消耗手机流量");
		TextView ok = (TextView) view.findViewById(R.id.confirm_ok);
		ok.setText("继续播放");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the jump so it is not left showing under the
				// player screen.
				dialog.dismiss();
				Bundle bun = new Bundle();
				bun.putString("videourl", url);
				ActivityJump.jumpActivity(activity, Videoplay.class, bun);
			}
		});
		view.findViewById(R.id.confirm_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		AlertDialog.Builder bulider = new AlertDialog.Builder(activity);
		dialog = bulider.create();
		// Zero spacing lets the shared dialog_confirm layout fill the window without the default
		// padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
}
