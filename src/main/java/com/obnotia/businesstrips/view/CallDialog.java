/*
 * Shows a confirm dialog with the phone number; confirming dismisses it and opens the system
 * dialer prefilled with that number, while cancelling only dismisses it. Both click handlers read
 * the dialog field, which Showdialog assigns before show, so the buttons work only on a dialog
 * built by Showdialog.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.bsahzql.R;

/**
 * 拨打电话确认框，确认后打开拨号界面
 */
public class CallDialog {
	private Activity activity;
	private String phone;
	private AlertDialog dialog;

	public CallDialog(Activity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	public void Showdialog() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_confirm, null);
		((TextView) view.findViewById(R.id.confirm_content)).setText("拨打电话："
				+ phone);
		TextView ok = (TextView) view.findViewById(R.id.confirm_ok);
		ok.setText("呼叫");
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the dialer starts so it is not left open behind
				// the dialer screen.
				dialog.dismiss();
				// ACTION_DIAL只打开拨号界面，不需要拨打电话权限
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ phone));
				activity.startActivity(intent);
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
		// Zero spacing lets the custom layout fill the dialog window without the default padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
}
