/*
 * Shows a loading dialog built from dialog_loading and later hides it. Calling ShowDialog while
 * the dialog is up does nothing, and calling HiddingDialog when nothing is showing does nothing,
 * so repeated calls in any order add nothing extra.
 */
package com.obnotia.businesstrips.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obnotia.bsahzql.R;

/**
 * 加载中的进度框
 */
public class ShowLoadingDialog {
	private Context context;
	private AlertDialog dialog;

	public ShowLoadingDialog(Context context) {
		this.context = context;
	}

	/**
	 * 显示进度框（已在显示时不再显示）
	 */
	public void ShowDialog() {
		// 已在显示就不再弹一个
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		AlertDialog.Builder bulider = new AlertDialog.Builder(context);
		dialog = bulider.create();
		// Zero spacing around the view lets the loading layout fill the dialog frame without the
		// default inset.
		dialog.setView(view, 0, 0, 0, 0);
		// Outside taps do not dismiss it, but the back key still can, because AlertDialog is
		// cancelable by default.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 隐藏进度框，没显示时什么都不做
	 */
	public void HiddingDialog() {
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		dialog.dismiss();
	}
}
