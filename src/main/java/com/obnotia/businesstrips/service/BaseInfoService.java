/*
 * Two signed POSTs with empty JSON bodies. One goes to enterprise/baseInfo, whose whole reply maps
 * to BaseInfo; the other goes to enterprise/billingInfo, whose reply maps to BillingInfo. Both
 * route results the same way: the parsed object on success; otherwise the status with either the
 * raw reply or, for status 3, ParseError's output.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.BaseInfo;
import com.obnotia.businesstrips.model.BillingInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 获取基本信息service类
 */
public class BaseInfoService {

    private static String url = "enterprise/baseInfo";

    private static String billingUrl = "enterprise/billingInfo";

    /**
     * On success (status 0) the BaseInfo is passed to the listener without a null check, so a
     * listener is required there; only the failure path tolerates null.
     */
    public static void getBaseInfo(Activity activity, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                    BaseInfo info = JSON.parseObject(msg,BaseInfo.class);
                        listener.onResult(status,info);
                }else {
                    if(listener!=null) {
                        // Status 3 (OTHERSERROR) bodies go through ParseError. Any other failure
                        // code, such as 2 for a network error, forwards msg unchanged.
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

    /**
     * Routes results the same way as getBaseInfo, but the whole reply is bound to BillingInfo.
     */
    public static void getBillingInfo(Activity activity, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();

        NetRequest.postWithSign(activity, billingUrl, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                    BillingInfo info = JSON.parseObject(msg,BillingInfo.class);
                    listener.onResult(status,info);
                }else {
                    if(listener!=null) {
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
