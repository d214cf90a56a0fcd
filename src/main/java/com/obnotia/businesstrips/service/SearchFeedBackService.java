/*
 * Submits a user's feedback about a stay and passes the server reply to a NetRequestCallBack.
 * Feedback copies the check-in and check-out times, explanation, mobile, user name and user type
 * into one JSON body, and posts it through NetRequest.postWithSign. The listener then applies the
 * shared status branching.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class SearchFeedBackService {
	private static String url = "user/houseFeedback";

	/**
	 * 
	 * @param activity
	 *            当前页面
	 * @param checkInTime
	 *            入住时间
	 * @param checkOutTime
	 *            退房时间
	 * @param explain
	 *            反馈说明
	 * @param mobile
	 *            手机号
	 * @param userName
	 *            用户名
	 * @param userType
	 *            用户类型 企业1，通用用户2
	 * @param listener
	 */
	public static void Feedback(Activity activity, String checkInTime,
			String checkOutTime, String explain, Long mobile, String userName,
			Integer userType, final NetRequestCallBack listener) {
		// Keys follow the server's field names. mobile is a Long here, so fastjson writes it as a
		// JSON number, whereas getVerificationCodeService.getCode sends mobile as a string.
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("mobile", mobile);
		jsonobject.put("checkInTime", checkInTime);
		jsonobject.put("checkOutTime", checkOutTime);
		jsonobject.put("explain", explain);
		jsonobject.put("userName", userName);
		jsonobject.put("userType", userType);
		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// On success the raw response text is handed over unparsed, so callers
							// receive a String result.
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
}
