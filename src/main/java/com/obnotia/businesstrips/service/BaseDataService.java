/*
 * Fetches base data with a signed POST of an empty JSON body to base/searchData. It pulls the
 * citys array out of the reply and caches it application-wide before handing it to the caller.
 * Failures go to the callback instead, and status 3 bodies pass through ParseError first.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.basedata.City;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 * 获取基础数据service
 */

public class BaseDataService {

    private static String url = "base/searchData";

    public static void getBaseData(Activity activity, final NetRequestCallBack listener){
        JSONObject jsonobject = new JSONObject();

        NetRequest.postWithSign(activity, url, jsonobject.toString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                    // The reply is parsed twice: first as an object to read the citys field as a
                    // string, then that string as a City list.
                    String citysJson = JSON.parseObject(msg).getString("citys");
                   List<City> citylist = JSON.parseArray(citysJson,City.class);
                    // The list is cached before the listener is notified, so a caller that reads
                    // the application's city list inside its callback already sees the new value.
                    BusinessTripApplication.setCitylist(citylist);
                    listener.onResult(status,citylist);
                }else{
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
