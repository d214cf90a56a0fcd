/*
 * Requests a verification code for a mobile number, and separately fetches the enterprise billing
 * information as a BillingInfo. The two methods are independent: each posts its own JSON body to
 * its own path through NetRequest.postWithSign. Both map the reply status onto a
 * NetRequestCallBack in the same way.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 获得验证码
 */
public class getVerificationCodeService {
	private static String url = "common/getVerificationCode";

	public static void getCode(Activity activity, String mobile, Integer type,
			final NetRequestCallBack listener) {
		JSONObject jsonobject = new JSONObject();
		// mobile is sent as a string here. type is passed through unchecked, and a null type is
		// left out of the body.
		jsonobject.put("mobile", mobile);
		jsonobject.put("type", type);
		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// The success body is not read. The callback gets null, so a caller
							// learns only that the request was accepted.
							listener.onResult(status, null);
						} else if (listener != null) {
							if (status == ResponseStatus.OTHERSERROR) {
								listener.onResult(status,
										ParseError.Parse(msg));
							} else {
								listener.onResult(status, msg);
							}
						}
					}
				});
	}

	/**
	 * Same path as SettlementService. This method parses the reply into BillingInfo instead of
	 * SettlementInfo.
	 */
	private static String billingUrl = "enterprise/billingInfo";

	public static void getBillingInfo(Activity activity,
			final NetRequestCallBack listener) {
		JSONObject jsonobject = new JSONObject();
		// The body is an empty {}, because the request takes no parameters.
		NetRequest.postWithSign(activity, billingUrl,
				jsonobject.toJSONString(), new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							BillingInfo info = JSON.parseObject(msg,
									BillingInfo.class);
							listener.onResult(status, info);
						} else if (listener != null) {
							if (status == ResponseStatus.OTHERSERROR) {
								listener.onResult(status,
										ParseError.Parse(msg));
							} else {
								listener.onResult(status, msg);
							}

						}

					}
				});
	}

}
