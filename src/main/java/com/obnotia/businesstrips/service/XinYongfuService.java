/*
 * Asks the server to pay an order by credit for a given total, and reports only whether the
 * payment went through. pay posts orderId and total through NetRequest.postWithSign, and the
 * listener returns an empty string on success.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.math.BigDecimal;

public class XinYongfuService {
	private static String url = "pay/credit";

	public static void pay(Activity activity, Long orderId, BigDecimal total,
			final NetRequestCallBack listener) {
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("orderId", orderId);
		// total is a BigDecimal, so fastjson writes its exact decimal value as a JSON number with
		// no floating-point rounding.
		jsonobject.put("total", total);
		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						// SUCCESS and SUCCESSNULL are reported to the callback the same way, so a
						// reply without data still counts as success and yields the empty string.
						if (status == ResponseStatus.SUCCESS || status == ResponseStatus.SUCCESSNULL) {
							listener.onResult(status, "");
						} else if (listener != null) {
							if (status == ResponseStatus.OTHERSERROR) {
								listener.onResult(status, ParseError.Parse(msg));
							} else {
								listener.onResult(status, msg);
							}

						}

					}
				});
	}
}
