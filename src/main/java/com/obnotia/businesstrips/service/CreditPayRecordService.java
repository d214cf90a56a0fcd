/*
 * Requests one page of credit payment records from enterprise/creditRecordList, paging with offset
 * and limit. The records are returned as a CreditRecords list taken from the creditRecords field.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.CreditRecords;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 *  信用支付记录service
 */
public class CreditPayRecordService {

    private static String url ="enterprise/creditRecordList";


    /**
     * offset and limit are boxed and passed straight through without defaults, so the caller
     * supplies the paging window.
     */
    public static void getCridetList(Activity activity, Integer offset ,Integer limit, final NetRequestCallBack listener){

        JSONObject jsonobject = new JSONObject();

        jsonobject.put("offset",offset);

        jsonobject.put("limit",limit);

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){

                    // The reply object is parsed, its creditRecords field is taken as text, and
                    // that text is parsed again as a list.
                    String creditJson = JSON.parseObject(msg).getString("creditRecords");

                    List<CreditRecords> creditlist = JSON.parseArray(creditJson,CreditRecords.class);

                        listener.onResult(status,creditlist);


                }else {
                    if(listener!=null) {
                        // Only status 3 is rewritten by ParseError; other failures reach the
                        // listener as raw text.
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
