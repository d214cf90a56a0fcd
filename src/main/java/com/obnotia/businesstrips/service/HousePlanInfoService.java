/*
 * Fetches the detail of one house plan by id from houseplan/info and maps the whole reply to
 * HousePlanDetail. Failures reach the listener as a status plus either the raw message or, for
 * status 3, ParseError's output.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.HousePlanDetail;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 看房单详情service类
 */

public class HousePlanInfoService {

    private static String url = "houseplan/info";


    /**
     * The id is the only request key and is sent under housePlanId; a null Long is still put into
     * the JSON object.
     */
    public static void getHousePlanInfo(Activity activity, Long housePlanId, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("housePlanId",housePlanId);


        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                    // No inner field is extracted; the full reply object becomes the detail.
                    HousePlanDetail info = JSON.parseObject(msg,HousePlanDetail.class);
                    listener.onResult(status,info);
                }else {
                    if(listener!=null) {
                        // Status 3 bodies go through ParseError; other failure codes forward the
                        // raw message.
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
