/*
 * Asks the server for app version update information and delivers it to a NetRequestCallBack as an
 * UpdateInfo, parsed from the body of a successful reply.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.UpdateInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 
 * @ClassName: UpdateService
 * @Description: 版本更新service
 */
public class UpdateService {
	private static String url = "app/update";

	public static void getUpdateInfo(Activity activity,
			final NetRequestCallBack listener) {
		JSONObject jsonobject = new JSONObject();
		// The body always carries type 1; callers cannot change this value through getUpdateInfo.
		jsonobject.put("type", 1);
		NetRequest.postWithSign(activity, url, jsonobject.toJSONString(),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						// The UpdateInfo is built with fastjson from the success body. Failure
						// statuses return either a parsed error (OTHERSERROR) or the raw message.
						if (status == ResponseStatus.SUCCESS) {
							UpdateInfo info = JSON.parseObject(msg,
									UpdateInfo.class);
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
