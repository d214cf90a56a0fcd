/*
 * Requests the order preview for one house product over a stay and returns it as two parsed parts.
 * getorderView sends the check-in time, check-out time, house id and product id. On success it
 * splits the reply into its product and ext sections, parses them into ProductInfo and Ext, and
 * hands both to the callback in one map.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.Ext;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.HashMap;
import java.util.Map;

public class WriteOrderViewService {

	private static String url = "order/addOrderView";

	public static void getorderView(Activity activity, int checkInTime,
			int checkOutTime, long houseId, long productInfoId,
			final NetRequestCallBack listener) {
		JSONObject object = new JSONObject();
		// The times are int here, unlike the Long times other services send. They go out as JSON
		// numbers and must fit in int range.
		object.put("checkInTime", checkInTime);
		object.put("checkOutTime", checkOutTime);
		object.put("houseId", houseId);
		object.put("productInfoId", productInfoId);
		
		NetRequest.postWithSign(activity, url, object.toJSONString(),
				new NetRequest.OnRespListener() {
					@Override
					public void onResponse(int status, String msg) {
						if (status == ResponseStatus.SUCCESS) {
							JSONObject jsonobject = JSON.parseObject(msg);
							// Each section is first read back as a string and then parsed into its
							// model class. A missing section gives a null string, which fastjson's
							// parseObject turns into a null object.
							String pro = jsonobject.getString("product");
							String ext = jsonobject.getString("ext");
							Ext extinfo = JSON.parseObject(ext, Ext.class);
							ProductInfo proinfo = JSON.parseObject(pro,
									ProductInfo.class);
							// Callers read the results by the keys proinfo and extinfo, and must
							// cast each value to ProductInfo or Ext.
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("proinfo", proinfo);
							map.put("extinfo", extinfo);
							listener.onResult(status, map);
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
