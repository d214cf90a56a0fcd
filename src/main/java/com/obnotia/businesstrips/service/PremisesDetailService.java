/*
 * Requests one property's extended details for a time window and hands them to a
 * NetRequestCallBack. getPremiseDetail puts the start time, end time and premises id into a JSON
 * body and sends it through NetRequest.postWithSign. The response listener then turns a successful
 * reply into a PremisesInfo with fastjson.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.premisesdetail.PremisesInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 获取物业详情
 */
public class PremisesDetailService {
	/**
	 * Relative endpoint path given to NetRequest.postWithSign; it is static, so every call uses
	 * the same path.
	 */
	private static String url = "premises/getPremisesInfoExtById";

	public static void getPremiseDetail(Activity activity, Long stime,
			Long etime,Long premisesId, final NetRequestCallBack listener) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("startTime", stime);
		jsonObject.put("endTime", etime);
		jsonObject.put("premisesId", premisesId);
		NetRequest.postWithSign(activity, url, jsonObject.toJSONString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						// On SUCCESS the reply text is parsed as PremisesInfo. On OTHERSERROR the
						// callback gets ParseError.Parse(msg) instead of the raw text, and any
						// other status passes msg through unchanged.
						if ( status == ResponseStatus.SUCCESS) {
							 PremisesInfo info = JSON.parseObject(msg, PremisesInfo.class);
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
