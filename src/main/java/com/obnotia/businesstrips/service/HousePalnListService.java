/*
 * Loads one page of house plans from houseplan/list using offset and limit. It extracts the
 * housePlans field and returns it as a list of HousePlanList. Failures are forwarded to the
 * listener.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.HousePlanList;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 * 看房单列表service类
 */

public class HousePalnListService {

    private static String url= "houseplan/list";

    /**
     * The paging values are boxed Integers passed through unchanged, with no defaults.
     */
    public static void getLookHouseOrderList(Activity activity, Integer offset, Integer limit, final NetRequestCallBack listener){
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("offset",offset);
        jsonobject.put("limit",limit);


        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){

                    // The reply is parsed twice: the housePlans field is read as text, then bound
                    // as an array.
                    String housePlansJson  = JSON.parseObject(msg).getString("housePlans");
                    List<HousePlanList> huouseplancitlist = JSON.parseArray(housePlansJson,HousePlanList.class);

                    // The listener is called without a null check here, so a listener is required
                    // for successful replies.
                    listener.onResult(status,huouseplancitlist);

                }else {
                    if(listener!=null) {
                        // Status 3 bodies go through ParseError; other codes are forwarded raw.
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
