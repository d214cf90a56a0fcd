/*
 * Fetches one order's details by id from order/getOrderDetail and maps the whole reply onto
 * OrderDetailInfo.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.OrderDetailInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 订单详情service类
 */

public class OrderDetailInfoService {

    private static String url = "order/getOrderDetail";

    /**
     * orderId is the only request key, and the reply needs no field extraction.
     */
    public static void getOrderDetail(Activity activity, Long orderId,  final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();

        jsonobject.put("orderId",orderId);
        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {

            @Override
            public void onResponse(int status,String msg) {
                if(status==ResponseStatus.SUCCESS){
                    // On success the parsed object goes to the listener without a null check, so a
                    // listener is required.
                    OrderDetailInfo info = JSON.parseObject(msg,OrderDetailInfo.class);

                    listener.onResult(status,info);
                }else {
                    if(listener!=null){
                        // Status 3 goes through ParseError; other failure codes, such as 2, pass
                        // msg unchanged.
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
