/*
 * Shows the amount due next to the available credit and lets the user pay an order from that
 * credit. ShowDialog decides from the two BigDecimal values whether paying is offered at all; pay
 * sends the order id and amount through XinYongfuService and, on success, finishes the current
 * page and reopens the order detail page so it shows the new state.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.XinYongfuService;
import com.obnotia.mmh.util.ActivityJump;

import java.math.BigDecimal;

/**
 * 信用额度支付：显示应付金额和可用额度，额度足够时确认支付
 */
public class PayDialog {
	private Activity activity;
	private AlertDialog dialog;

	public PayDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * @param all
	 *            应付金额
	 * @param have
	 *            可用信用额度
	 */
	public void ShowDialog(final BigDecimal all, BigDecimal have,
			final Long orderId) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay,
				null);
		((TextView) view.findViewById(R.id.pay_total)).setText("应付金额：¥"
				+ all);
		((TextView) view.findViewById(R.id.pay_credit)).setText("可用信用额度：¥"
				+ (have == null ? "0" : have.toString()));
		TextView cancle = (TextView) view.findViewById(R.id.pay_cancle);
		final View ok = view.findViewById(R.id.pay_ok);

		// compareTo compares by value and ignores scale, so credit 100.00 covers a total of 100
		// exactly; a null amount or a null credit counts as not enough.
		boolean enough = all != null && have != null && have.compareTo(all) >= 0;
		// When credit falls short the tip is shown, the pay button is hidden and cancel reads as
		// close, so the user can only close the dialog.
		if (!enough) {
			// 额度不足：只能关闭
			view.findViewById(R.id.pay_tip).setVisibility(View.VISIBLE);
			ok.setVisibility(View.GONE);
			cancle.setText("关闭");
		}
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// all is final, so the click sends exactly the amount that was displayed in the
				// dialog.
				pay(all, orderId);
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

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

	private void pay(BigDecimal all, final Long orderId) {
		XinYongfuService.pay(activity, orderId, all, new NetRequestCallBack() {

			@Override
			public void onResult(final int status, final Object t) {
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Both SUCCESS and SUCCESSNULL count as paid, so a success reply with no
						// data field still closes the dialog; any other status shows t's text or
						// the default failure text.
						if (status == ResponseStatus.SUCCESS
								|| status == ResponseStatus.SUCCESSNULL) {
							dialog.dismiss();
							Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT)
									.show();
							// 关闭并重新打开订单详情，显示最新状态
							Bundle bun = new Bundle();
							bun.putLong("orderId", orderId);
							// finish comes before the jump; the finishing activity is still a
							// valid context for starting the detail page with the same orderId.
							activity.finish();
							ActivityJump.jumpActivity(activity,
									OrderDetailActivity.class, bun);
						} else {
							Toast.makeText(activity,
									t == null ? "支付失败" : t.toString(),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
}
