/*
 * Submits a new order built from a WriteOrederRequestInfo and reports the id of the created order.
 * fastjson serialises the whole request object as the body, so its bean properties decide which
 * fields are sent.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obnotia.businesstrips.model.WriteOrederRequestInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

public class WriteOrderService {

	private static String url = "order/add";

	public static void WriteOrder(Activity activity,
			WriteOrederRequestInfo requestInfo,
			final NetRequestCallBack listener) {
		NetRequest.postWithSign(activity, url,
				JSON.toJSONString(requestInfo),
				new NetRequest.OnRespListener() {

					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							// The id is read from the orderId field of the success body. If that
							// field is missing, getLong yields null and the callback receives
							// null.
							Long orderId = JSON.parseObject(msg).getLong(
									"orderId");
							listener.onResult(status, orderId);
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
