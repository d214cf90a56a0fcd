/*
 * Shows a message with a single acknowledge button that only dismisses the dialog. It takes a
 * Context rather than an Activity, but an AlertDialog needs a window token to show, so an Activity
 * context must be passed, not the application context.
 */
package com.obnotia.businesstrips.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obnotia.bsahzql.R;

/**
 * 提示框：一段提示文字和“知道了”按钮
 */
public class KnowDialog {
	private Context context;
	private String msg;
	private AlertDialog dialog;

	public KnowDialog(Context context, String msg) {
		this.context = context;
		this.msg = msg;
	}

	public void ShowDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_know,
				null);
		((TextView) view.findViewById(R.id.know_content)).setText(msg);
		view.findViewById(R.id.know_ok).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		AlertDialog.Builder bulider = new AlertDialog.Builder(context);
		dialog = bulider.create();
		// Zero spacing lets the dialog_know layout fill the window without the default dialog
		// padding.
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}
}
