/*
 * Resets a password by posting a code, a mobile number and the new password twice to
 * enterprise/forgetPassword. A successful reply carries no data to the caller.
 */
package com.obnotia.businesstrips.service;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;

/**
 * 忘记密码service
 */

public class ForgetPasswordService {

    private static String url = "enterprise/forgetPassword";

    /**
     * Both password fields are sent exactly as given. This method never compares them, so a
     * mismatch is not caught before the request goes out.
     */
    public static void fogetPassword(Activity activity,String code, String mobile, String newPassword, String reNewPassword, final NetRequestCallBack listener){
        JSONObject jsonobject = new JSONObject();
        jsonobject.put("code",code);
        jsonobject.put("mobile",mobile);
        jsonobject.put("newPassword",newPassword);
        jsonobject.put("reNewPassword",reNewPassword);

        NetRequest.postWithSign(activity, url, jsonobject.toJSONString(), new NetRequest.OnRespListener() {
            @Override
            public void onResponse(int status, String msg) {
                if(status == ResponseStatus.SUCCESS){
                    // Success yields a null payload, so callers must branch on the status alone.
                    listener.onResult(status,null);
                }else {
                    if(listener!=null) {
                        // Status 3 bodies are turned by ParseError; other codes pass msg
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
