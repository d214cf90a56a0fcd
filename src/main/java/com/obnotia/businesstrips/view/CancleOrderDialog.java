/*
 * Lets the user pick a cancellation reason from a radio group and submit it. cancleOrder sends the
 * reason text and order id through CancleOrderService; the callback switches to the UI thread and,
 * on SUCCESS, dismisses the dialog, finishes the current activity and reopens OrderDetailActivity
 * with the same orderId, otherwise it shows the returned text as a toast. The dialog stays open
 * while the request runs, so the user can tap submit again.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.CancleOrderService;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 取消订单：选择取消原因后提交，成功后刷新订单详情页
 */
public class CancleOrderDialog {
	private Activity activity;
	private Long orderId;
	private AlertDialog dialog;

	public CancleOrderDialog(Activity activity, Long orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	public void Showdialog() {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_cancleorder, null);
		final RadioGroup reasons = (RadioGroup) view
				.findViewById(R.id.cancle_reasons);
		view.findViewById(R.id.cancle_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The reason sent to the server is the label text of the checked button, not its
				// id.
				RadioButton checked = (RadioButton) reasons
						.findViewById(reasons.getCheckedRadioButtonId());
				cancleOrder(checked.getText().toString());
			}
		});
		view.findViewById(R.id.cancle_no).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		AlertDialog.Builder bulider = new AlertDialog.Builder(activity);
		dialog = bulider.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	private void cancleOrder(String reason) {
		CancleOrderService.CancleOrder(activity, reason, orderId,
				new NetRequestCallBack() {

					@Override
					public void onResult(final int status, final Object t) {
						// The thread the callback arrives on is not fixed here, so the UI work is
						// posted with runOnUiThread, which runs the Runnable at once when already
						// on the UI thread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Only SUCCESS counts as cancelled; every other status,
								// SUCCESSNULL included, shows a toast with t's text or the default
								// failure text.
								if (status == ResponseStatus.SUCCESS) {
									dialog.dismiss();
									Toast.makeText(activity, "订单已取消",
											Toast.LENGTH_SHORT).show();
									// 关闭并重新打开订单详情，显示最新状态
									Bundle bun = new Bundle();
									bun.putLong("orderId", orderId);
									// finish comes before the jump; the finishing activity is
									// still a valid context for starting the new detail page, and
									// the reopened page takes this one's place instead of stacking
									// on top of it.
									activity.finish();
									ActivityJump.jumpActivity(activity,
											OrderDetailActivity.class, bun);
								} else {
									Toast.makeText(activity,
											t == null ? "取消失败" : t.toString(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}
}
