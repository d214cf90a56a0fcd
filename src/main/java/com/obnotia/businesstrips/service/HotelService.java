/*
 * Searches premises by sending a serialised SearchModel as the signed request body to
 * search/searchPremises. It then packs the searchinfos list and a longRent flag into a map for the
 * callback.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.model.searchinfo.SearchInfos;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询酒店service;
 */

public class HotelService {
    private static String url = "search/searchPremises";

    public static void hotelList(Activity activity, SearchModel search, final NetRequestCallBack listener){

        String jsonstr = JSON.toJSONString(search);

        NetRequest.postWithSign(activity, url, jsonstr, new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status==ResponseStatus.SUCCESS){

                    // The reply is parsed once and reused, because two fields are read from it.
                    JSONObject jsonObject = JSON.parseObject(msg);
                    String searchInfosJson =  jsonObject.getString("searchinfos");

                    List<SearchInfos> info = JSON.parseArray(searchInfosJson,SearchInfos.class);

                    // getBooleanValue yields false when longRent is absent or null, so the map
                    // always holds a Boolean.
                    boolean longRent = jsonObject.getBooleanValue("longRent");

                    // The callback receives a map rather than a model: key info holds the List of
                    // SearchInfos and key longRent holds the flag.
                    Map<String,Object> map = new HashMap<String,Object>();
                    map.put("info",info);
                    map.put("longRent",longRent);

                    listener.onResult(status,map);

                } else {

                    if(listener!=null) {
                        // Status 3 goes through ParseError; other codes forward msg.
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
