/*
 * Shows the order amount, the settlement amount and an optional percentage for one settlement
 * bill, and on confirm sends the confirmation through PaySureService. On success it closes itself,
 * shows a toast and tells the hosting page to refresh. The context passed in must be an Activity
 * that implements OnRefreshJIesuanListener, because sureMoney casts it to both types.
 */
package com.obnotia.businesstrips.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.PaySureService;

import java.math.BigDecimal;

/**
 * 确认结算金额，成功后通知结算单页面刷新
 */
public class SureMoneyDialog {

	/**
	 * 结算单页面实现，确认成功后刷新列表
	 */
	public interface OnRefreshJIesuanListener {
		/**
		 * isNotify is passed as true after a successful confirmation.
		 */
		void onRefreshView(boolean isNotify);
	}

	private Context ctx;
	private String title;
	private BigDecimal total;// 订单金额
	private BigDecimal enterpriseMoney;// 结算金额
	private BigDecimal proportion;// 比例
	/**
	 * Sent to PaySureService.SureMoney to pick which bill is confirmed.
	 */
	private Long enterpriseBalanceId;// 结算单id
	/**
	 * Holds the dialog from the latest Showdialog call, which the cancel button and the success
	 * path dismiss.
	 */
	private AlertDialog dialog;

	public SureMoneyDialog(Context ctx, String title, BigDecimal total,
			BigDecimal enterpriseMoney, BigDecimal proportion,
			Long enterpriseBalanceId) {
		this.ctx = ctx;
		this.title = title;
		this.total = total;
		this.enterpriseMoney = enterpriseMoney;
		this.proportion = proportion;
		this.enterpriseBalanceId = enterpriseBalanceId;
	}

	/**
	 * Each call inflates a fresh view and creates a new dialog, replacing the previous reference
	 * in dialog.
	 */
	public void Showdialog() {
		// Amounts are appended through BigDecimal.toString, which keeps the scale, so 12.50 shows
		// as "¥12.50".
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_suremoney,
				null);
		((TextView) view.findViewById(R.id.suremoney_title)).setText(title);
		((TextView) view.findViewById(R.id.suremoney_total)).setText("订单金额：¥"
				+ total);
		((TextView) view.findViewById(R.id.suremoney_money)).setText("结算金额：¥"
				+ enterpriseMoney);
		// A proportion of 15 shows as "比例：15%". When it is null the row is set to GONE, so it
		// takes no space.
		TextView text_proportion = (TextView) view
				.findViewById(R.id.suremoney_proportion);
		if (proportion != null) {
			text_proportion.setText("比例：" + proportion + "%");
		} else {
			text_proportion.setVisibility(View.GONE);
		}
		view.findViewById(R.id.suremoney_ok).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sureMoney();
			}
		});
		view.findViewById(R.id.suremoney_cancle).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		AlertDialog.Builder bulider = new AlertDialog.Builder(ctx);
		dialog = bulider.create();
		dialog.setView(view, 0, 0, 0, 0);
		dialog.show();
	}

	private void sureMoney() {
		// This cast throws ClassCastException if the dialog was built with a context that is not
		// an Activity.
		final Activity activity = (Activity) ctx;
		PaySureService.SureMoney(activity, enterpriseBalanceId,
				new NetRequestCallBack() {

					@Override
					public void onResult(final int status, final Object t) {
						// The result is posted to the UI thread before the code touches the
						// dialog, the toasts or the listener, because view work must run there.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (status == ResponseStatus.SUCCESS) {
									dialog.dismiss();
									Toast.makeText(activity, "结算金额已确认",
											Toast.LENGTH_SHORT).show();
									((OnRefreshJIesuanListener) ctx)
											.onRefreshView(true);
								} else {
									// On failure the dialog stays open so the user can try again.
									// The text of t is shown if present, otherwise a default
									// message.
									Toast.makeText(activity,
											t == null ? "确认失败" : t.toString(),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				});
	}
}
