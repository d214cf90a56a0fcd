/*
 * 替代品（stand-in）：支付宝支付的包装类。
 * 真正的支付走支付宝 SDK 和商户密钥，是收费的计费服务，这里不能接入。
 * 本类不连网、不带任何密钥，只告诉用户支付宝支付暂不可用，订单保持未支付。
 */
package com.obnotia.mmh.third.alipay;

import android.app.Activity;
import android.widget.Toast;

import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;

/**
 * 支付宝支付（替代品：总是未支付）
 */
public class aliPay {

	private Activity activity;

	public aliPay(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 支付订单：这里不发起支付，提示用户订单未支付
	 */
	public void paymoney(OrderDetailInfo info, ProductInfo proInfo) {
		Toast.makeText(activity, "支付宝支付暂不可用，订单未支付", Toast.LENGTH_LONG).show();
	}
}
