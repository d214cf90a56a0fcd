/*
 * Sends a password change with the old password and the new one entered twice, and reports the
 * outcome through a NetRequestCallBack. The three strings go into the JSON body exactly as given,
 * with no hashing and no equality check here. NetRequest.postWithSign hands the status back to the
 * anonymous listener.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 
 * @Description: 修改密码的service
 * @File: ResetPasswordService.java
 * @Package com.obnotia.businesstrips.service
 */
public class ResetPasswordService {
	private static String url = "enterprise/changePwd";

	public static void ResetPassword(Activity activity, String oldPassword,
			String newPassword, String reNewPassword,
			final NetRequestCallBack listener) {
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("oldPassword", oldPassword);
		jsonobject.put("newPassword", newPassword);
		jsonobject.put("reNewPassword", reNewPassword);
		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// A successful change carries no payload: the callback receives null
							// as its result, so callers must act on the status alone.
							listener.onResult(status, null);
						} else if (listener != null) {
							// An OTHERSERROR reply is turned into a parsed error by
							// ParseError.Parse; any other failure status hands the raw message
							// text to the callback.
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
