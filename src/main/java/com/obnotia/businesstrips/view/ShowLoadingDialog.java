package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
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
	 * 显示进度框（页面已关闭或已在显示时不再显示）
	 */
	public void ShowDialog() {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		// 已在显示就不再弹一个
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_loading, null);
		AlertDialog.Builder bulider = new AlertDialog.Builder(context);
		dialog = bulider.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 隐藏进度框：任何线程都可以调用，没显示或页面已关闭时什么都不做
	 */
	public void HiddingDialog() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					HiddingDialog();
				}
			});
			return;
		}
		if (dialog == null || !dialog.isShowing()) {
			return;
		}
		try {
			dialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 页面已销毁，窗口已不在
		}
	}
}
