/*
 * Fetches order statistics for a time range from order/orderStat and binds the whole reply to
 * FormResultInfo. Failures reach the listener as a status plus a message.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.FormResultInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 查询报表数据service类
 */

public class FormService {

    private static String url = "order/orderStat";

    /**
     * startTime and endTime are boxed Longs sent as they are. Their unit and any check that start
     * precedes end are not handled in this method.
     */
    public static void getFormInfo(Activity activity, Long startTime, Long endTime, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();

        jsonobject.put("startTime",startTime);

        jsonobject.put("endTime",endTime);

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){

                  // Unlike the list services, no inner field is extracted: the top-level reply
                  // object maps straight to FormResultInfo.
                  FormResultInfo formresult = JSON.parseObject(msg,FormResultInfo.class);

                    listener.onResult(status,formresult );

                }else {
                    if(listener!=null) {
                        // Status 3 goes through ParseError; any other failure code forwards msg.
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
