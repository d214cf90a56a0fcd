/*
 * Three signed coupon calls share one way of routing replies. One lists the valid coupons for a
 * booking, one binds a coupon by id, and one gets a user's full coupon list built from a
 * CouponCondition. The list calls extract a named array field from the reply and bind it to
 * CouponDetail; binding reads a boolean status field instead of returning data. Non-success
 * statuses reach the listener unchanged, except status 3, whose body passes through ParseError.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.model.CouponCondition;
import com.obnotia.businesstrips.model.CouponDetail;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

import java.util.List;

/**
 * 优惠券列表service
 */

public class CouponService {

    private static String url = "coupon/getValidCoupons";
    private static String addurl = "coupon/bindCoupon";
    private static String alllisturl = "coupon/myUserCouponList";

    /**
     * The request keys mirror the parameter names. The check-in and check-out times are sent as
     * Integers exactly as given, and roomNum is a primitive, so it is always present in the body.
     */
    public static void getCouponlist(Activity activity, Long houseId, Long productInfoId, Integer checkInTime, Integer checkOutTime, int roomNum,final NetRequestCallBack listener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("houseId",houseId);
        jsonObject.put("productInfoId", productInfoId);
        jsonObject.put("checkInTime",checkInTime);
        jsonObject.put("checkOutTime", checkOutTime);
        jsonObject.put("roomNum",roomNum);

        NetRequest.postWithSign(activity, url, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status==ResponseStatus.SUCCESS){

                    // Valid coupons come under couponInfoDetailList, whereas getAllList reads the
                    // result field.
                    String couponJson = JSON.parseObject(msg).getString("couponInfoDetailList");

                    List<CouponDetail> list = JSON.parseArray(couponJson,CouponDetail.class);
                    listener.onResult(status,list);
                } else {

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

    /**
     * The coupon id is sent under the key id, not couponInfoId.
     */
    public static void addCoupon(Activity activity,  String couponInfoId, final NetRequestCallBack listener){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id",couponInfoId);

        NetRequest.postWithSign(activity, addurl, jsonObject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status==ResponseStatus.SUCCESS){

                    // A transport-level success can still be a refusal. When the body's status
                    // flag is false, the listener gets OTHERSERROR (3) with a null payload, so no
                    // ParseError message is available in that case.
                    boolean success = JSON.parseObject(msg).getBoolean("status");


                    if(success) {
                        listener.onResult(status,  null);
                    }else{
                        listener.onResult(ResponseStatus.OTHERSERROR,  null);
                    }
                } else {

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

    /**
     * The whole condition object is serialised as the request body, so its field names become the
     * request keys.
     */
    public static void getAllList(Activity activity, CouponCondition condition,final NetRequestCallBack listener){
        String jsonstr = JSON.toJSONString(condition);

        NetRequest.postWithSign(activity, alllisturl, jsonstr, new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status==ResponseStatus.SUCCESS){

                   // The user's coupons sit under the result field, which is read as text and then
                   // parsed again as a CouponDetail array.
                   String couponJson = JSON.parseObject(msg).getString("result");

                    List<CouponDetail> list = JSON.parseArray(couponJson,CouponDetail.class);
                   listener.onResult(status,list);
                } else {

                    if(listener!=null) {
                        // Status 3 goes through ParseError; other codes forward msg as received.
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
