/*
 * Loads one page of orders from order/getOrderList using offset and limit. It returns the
 * orderList field as OrderListInfo objects, or forwards the failure status and message.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.OrderListInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 * 订单列表service类
 */

public class OrderListService {

    private static String url = "order/getOrderList";

    /**
     * offset and limit are boxed Integers sent without defaults or range checks.
     */
    public static void getOrderList(Activity activity, Integer offset, Integer limit, final NetRequestCallBack listener){


        JSONObject jsonobject = new JSONObject();

        jsonobject.put("offset",offset);

        jsonobject.put("limit",limit);


        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {

            @Override
            public void onResponse(int status,String msg) {
                if(status==ResponseStatus.SUCCESS){
                    // The orderList field is extracted as text and then parsed a second time into
                    // the typed list.
                    String orderJson = JSON.parseObject(msg).getString("orderList");
                    List<OrderListInfo> ordertlist = JSON.parseArray(orderJson,OrderListInfo.class);

                    // On success the listener is dereferenced without a null check.
                    listener.onResult(status,ordertlist);
                }else {
                    if(listener!=null){
                        // Status 3 goes through ParseError; any other code forwards msg.
                        if(status==ResponseStatus.OTHERSERROR){
                            listener.onResult(status, ParseError.Parse(msg));
                        }else {
                            listener.onResult(status,msg);
                        }
                    }
                }
            }
        });
    }

}
