/*
 * Handles enterprise login and password changes against the server. Login hashes a non-empty
 * password with MD5 before sending it. On success it passes the returned token to
 * BusinessTripApplication.setToken before notifying the callback. modify sends the single new
 * password in both new-password fields. Both methods post through NetRequest.postWithSign and
 * report through NetRequestCallBack with the same status branching.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.mmh.util.MD5;

import java.security.NoSuchAlgorithmException;

public class UserService {
	private static String loginUrl = "enterprise/login";
	/**
	 * Same path as ResetPasswordService uses. modify is a shorter form that takes one new password
	 * for both fields.
	 */
	private static String modifyUrl = "enterprise/changePwd";
	
	public static void Login(Activity activity, String account, String psw, final NetRequestCallBack listener){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("account", account);
		// An empty password skips hashing and is sent as the empty string.
		if(!psw.isEmpty())
			try {
				psw = MD5.MD5Encode(psw);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		jsonObject.put("password", psw);
		// Login type is fixed at 3 for every call.
		jsonObject.put("type", 3);
		// Uses toString() rather than toJSONString(); on a fastjson JSONObject both produce the
		// same JSON text.
		NetRequest.postWithSign(activity, loginUrl, jsonObject.toString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							//将token存到全局变量
							String token = JSON.parseObject(msg).getString("token");
							BusinessTripApplication.setToken(token);
							listener.onResult(status, msg);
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
	
	public static void modify(Activity activity, String oldpsw, String newpsw, final NetRequestCallBack listener){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("oldPassword", oldpsw);
		jsonObject.put("newPassword", newpsw);
		// The new password is copied into reNewPassword, so this path can never send a
		// confirmation that differs from the new password.
		jsonObject.put("reNewPassword", newpsw);
		NetRequest.postWithSign(activity, modifyUrl, jsonObject.toString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// Success carries no result object; the callback receives null.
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
}
