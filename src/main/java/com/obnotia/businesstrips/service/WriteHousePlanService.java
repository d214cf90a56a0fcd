/*
 * Creates a house viewing plan on the server from guest, contact and timing details, and returns
 * the new plan's id. WriteHousePaln copies all ten arguments into a JSON body and posts it through
 * NetRequest.postWithSign. The listener then pulls housePlanId out of a successful reply.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class WriteHousePlanService {
	private static String url = "houseplan/add";

	public static void WriteHousePaln(Activity activity, String annotation,
			String homeTime, Long inHouseTime, Long outHouseTime, Long houseId,
			String isVideo, String phone, String mobile, String source,
			String name, final NetRequestCallBack listener) {
		// fastjson's toJSONString leaves null values out by default, so any null argument is
		// omitted from the body instead of being sent as null.
		JSONObject jsonobject = new JSONObject();
		jsonobject.put("annotation", annotation);
		jsonobject.put("homeTime", homeTime);
		jsonobject.put("inHouseTime", inHouseTime);
		jsonobject.put("outHouseTime", outHouseTime);
		jsonobject.put("houseId", houseId);
		jsonobject.put("isVideo", isVideo);
		jsonobject.put("phone", phone);
		jsonobject.put("mobile", mobile);
		jsonobject.put("source", source);
		jsonobject.put("name", name);

		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {
					/**
				 	*	返回 看房计划id
				 	*/
					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// getLong returns null when housePlanId is absent, so the callback can
							// receive a null Long together with a SUCCESS status.
							Long housePlanId = JSON.parseObject(msg).getLong("housePlanId");
							listener.onResult(status, housePlanId);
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
