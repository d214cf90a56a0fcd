/*
 * Fetches the enterprise's billing information and delivers it as a SettlementInfo.
 * getSettlementInfo posts an empty JSON object through NetRequest.postWithSign, because the
 * request has no parameters of its own. The listener maps the reply status onto the callback the
 * same way the other services here do.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.SettlementInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * @Description 获取结算信息service
 */
public class SettlementService {
    private static String url = "enterprise/billingInfo";

    public static void getSettlementInfo(Activity activity,final NetRequestCallBack listener){
        // An empty JSONObject serialises to {}, so the signed request still carries a valid JSON
        // body.
        JSONObject jsonobject=new JSONObject();
        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                 // Only a SUCCESS reply is parsed into SettlementInfo. OTHERSERROR goes through
                 // ParseError.Parse, and any other status forwards msg as text.
                 if (status==ResponseStatus.SUCCESS){
                     SettlementInfo settlementInfo= JSON.parseObject(msg,SettlementInfo.class);
                     listener.onResult(status,settlementInfo);
                 }else if(listener!=null){
                     if (status==ResponseStatus.OTHERSERROR){
                         listener.onResult(status,ParseError.Parse(msg));
                     }else{
                         listener.onResult(status,msg);
                     }
                 }
            }
        });
    }
}
