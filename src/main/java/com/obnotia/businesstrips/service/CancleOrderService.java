/*
 * Cancels an order by posting its id and a cancel reason to order/orderCancel. On success the
 * reply body is ignored, and only the status and a fixed empty payload reach the callback.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 订单取消service类
 */

public class CancleOrderService {

    private static String url = "order/orderCancel";


    /**
     * On success the listener always receives an empty string rather than null or the reply, so
     * callers must test the status, not the payload.
     */
    public static void CancleOrder(Activity activity, String cancelReason,Long orderId, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("cancelReason",cancelReason);
        jsonobject.put("orderId",orderId);
        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                        listener.onResult(status,"");

                }else {
                    if(listener!=null) {
                        // Status 3 bodies go through ParseError; other failure codes, such as 2,
                        // forward the raw message.
                        if(status==ResponseStatus.OTHERSERROR){
                            listener.onResult(status, ParseError.Parse(msg));
                        }else {
                            listener.onResult(status, msg);
                        }
                    }
                }
            }
        });
    }
}
