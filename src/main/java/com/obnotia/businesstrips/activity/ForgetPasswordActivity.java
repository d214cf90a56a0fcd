/*
 * Resets the password in two user steps: request a code for the entered mobile, then submit the
 * code and a matching new password. Each network callback is handed to the UI thread before a
 * toast or dialog is shown. After a successful reset the stored user keeps its other fields but
 * loses its saved password. The application token is cleared, and the login screen opens while
 * this one finishes.
 */
package com.obnotia.businesstrips.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.ForgetPasswordService;
import com.obnotia.businesstrips.service.getVerificationCodeService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.util.ActivityJump;

/**
 * 忘记密码：用注册手机收到的验证码重设密码
 */
public class ForgetPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText edit_mobile;
    private EditText edit_code;
    private EditText edit_newpassword;
    private EditText edit_confirmpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        setTitle("忘记密码");
        edit_mobile = (EditText) findViewById(R.id.edit_mobile);
        edit_code = (EditText) findViewById(R.id.edit_code);
        edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
        edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
        findViewById(R.id.btn_getcode).setOnClickListener(this);
        findViewById(R.id.btn_resetpassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Routes both buttons through this one listener by view id; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_getcode:
                getCode();
                break;
            case R.id.btn_resetpassword:
                reset();
                break;

            default:
                break;
        }
    }

    /** 获取验证码 */
    private void getCode() {
        // Only emptiness is checked here; the number goes to the service as typed, untrimmed.
        String mobile = edit_mobile.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            new KnowDialog(this, "请输入手机号").ShowDialog();
            return;
        }
        getVerificationCodeService.getCode(this, mobile, 1, new NetRequestCallBack() {

            @Override
            public void onResult(final int status, final Object obj) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (status == ResponseStatus.SUCCESS) {
                            Toast.makeText(ForgetPasswordActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                        } else {
                            // On failure obj is cast to String and shown in a dialog.
                            new KnowDialog(ForgetPasswordActivity.this, (String) obj).ShowDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * 依次检查手机号、验证码、新密码、确认密码，只提示第一个问题
     */
    private void reset() {
        // Inputs are not trimmed, so a trailing space makes the two passwords differ or is sent as
        // part of the password.
        String mobile = edit_mobile.getText().toString();
        String code = edit_code.getText().toString();
        String newpsw = edit_newpassword.getText().toString();
        String confirmPsw = edit_confirmpassword.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            new KnowDialog(this, "请输入手机号").ShowDialog();
        } else if (TextUtils.isEmpty(code)) {
            new KnowDialog(this, "请输入验证码").ShowDialog();
        } else if (TextUtils.isEmpty(newpsw)) {
            new KnowDialog(this, "请输入新密码").ShowDialog();
        } else if (TextUtils.isEmpty(confirmPsw)) {
            new KnowDialog(this, "请输入确认新密码").ShowDialog();
        } else if (!newpsw.equals(confirmPsw)) {
            new KnowDialog(this, "新密码输入不一致，请重新输入").ShowDialog();
        } else {
            // A fresh loading dialog per attempt, captured by the callback so that this attempt's
            // dialog is the one hidden.
            final ShowLoadingDialog dialog = new ShowLoadingDialog(this);
            dialog.ShowDialog();
            ForgetPasswordService.fogetPassword(this, code, mobile, newpsw, confirmPsw, new NetRequestCallBack() {

                @Override
                public void onResult(final int status, final Object obj) {
                    dialog.HiddingDialog();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (status == ResponseStatus.SUCCESS) {
                                // 清掉保存的密码和token，回到登录用新密码登录
                                Toast.makeText(ForgetPasswordActivity.this, "密码重置成功", Toast.LENGTH_SHORT).show();
                                // The user is read, altered and written back so other stored
                                // fields survive; only the password becomes empty.
                                User user = BTPreferences.getInstance(ForgetPasswordActivity.this).getmUser();
                                user.setPassword("");
                                // The in-memory token is cleared along with the saved password, so
                                // neither the old password nor the old token is left for the login
                                // screen.
                                BusinessTripApplication.setToken(null);
                                BTPreferences.getInstance(ForgetPasswordActivity.this).setmUser(user);
                                // Login is started before finish so the user lands there rather
                                // than back on the previous screen.
                                ActivityJump.jumpActivity(ForgetPasswordActivity.this, LoginActivity.class);
                                finish();
                            } else {
                                // 失败时obj是服务器返回的提示
                                new KnowDialog(ForgetPasswordActivity.this, (String) obj).ShowDialog();
                            }
                        }
                    });
                }
            });
        }
    }
}
