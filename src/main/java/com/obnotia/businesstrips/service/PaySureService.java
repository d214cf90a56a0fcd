/*
 * Confirms a settlement payment by posting its enterpriseBalanceId to enterprise/balanceConfirm.
 * On success only the status matters.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 确认支付请求返回service
 */

public class PaySureService {

    private static String url = "enterprise/balanceConfirm";

    /**
     * The balance id is the single request key, and it is sent as given.
     */
    public static void SureMoney(Activity activity,  Long enterpriseBalanceId, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("enterpriseBalanceId",enterpriseBalanceId);

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){

                    // Success always delivers an empty string, never the reply, so callers branch
                    // on the status.
                    listener.onResult(status, "");

                }else {
                    if(listener!=null) {
                        // Status 3 bodies go through ParseError; other failure codes forward msg
                        // unchanged.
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
