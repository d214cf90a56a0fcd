/*
 * Loads a page of an enterprise's settlement records from enterprise/balacneList, keyed by
 * enterpriseInfoId plus offset and limit. It returns the enterpriseBalances field as a
 * SettlementListInfo list.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.SettlementListInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 * 结算信息记录service
 */

public class JieSuanXinxiRecordService {

    private static String url = "enterprise/balacneList";

    /**
     * Unlike the credit record list, this request also names the enterprise, so three keys are
     * sent.
     */
    public static void getJieSuanList(Activity activity,Long enterpriseInfoId, Integer offset ,Integer limit, final NetRequestCallBack listener){


        JSONObject jsonobject = new JSONObject();

        jsonobject.put("enterpriseInfoId",enterpriseInfoId);

        jsonobject.put("offset",offset);

        jsonobject.put("limit",limit);

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){

                    // Settlement rows sit under enterpriseBalances; the field is read as text and
                    // parsed again into the list.
                    String balancesJson = JSON.parseObject(msg).getString("enterpriseBalances");

                    List<SettlementListInfo> creditlist = JSON.parseArray(balancesJson,SettlementListInfo.class);

                        listener.onResult(status,creditlist);

                }else {
                    if(listener!=null) {
                        // Every failure status, not just 3, goes through ParseError here. For
                        // example, a network error (2) also arrives as ParseError's output rather
                        // than raw text.
                        listener.onResult(status, ParseError.Parse(msg));
                    }
                }
            }
        });
    }
}
