/*
 * 替代品（stand-in）：微信支付的下单任务。
 * 真正的支付要向微信取 token、预支付单并调起微信 SDK，是收费的计费服务，这里不能接入。
 * 本类不连网、不带任何密钥，只告诉用户微信支付暂不可用，订单保持未支付。
 */
package com.obnotia.mmh.third.wxpaycode;

import android.app.Activity;
import android.widget.Toast;

import com.obnotia.businesstrips.model.OrderDetailInfo;

/**
 * 微信支付（替代品：总是未支付）。调用方 new 出来就不管了，所以构造函数里就开始工作。
 */
public class GetAccessTokenTask {

	public GetAccessTokenTask(Activity activity, OrderDetailInfo info) {
		Toast.makeText(activity, "微信支付暂不可用，订单未支付", Toast.LENGTH_LONG).show();
	}
}
