/*
 * Lets the logged-in user change the password: modify reads the three fields, checks them locally,
 * and only then sends old, new and confirmation to ResetPasswordService behind a loading dialog.
 * On success the stored password and token are cleared and the user is sent to LoginActivity to
 * sign in again; on failure the server's message is shown. The user is read from BTPreferences
 * once in onCreate and written back only after a successful change.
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
import com.obnotia.businesstrips.service.ResetPasswordService;
import com.obnotia.businesstrips.view.KnowDialog;
import com.obnotia.businesstrips.view.ShowLoadingDialog;
import com.obnotia.mmh.util.ActivityJump;

public class ModifyPasswordActivity extends BaseTitleActivity implements View.OnClickListener {

    private EditText mOldPswEditText;
    private EditText mNewEditText;
    private EditText mConfirmEditText;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypasword);
        // Held so that the success path can blank the password and save this same user back.
        mUser = BTPreferences.getInstance(this).getmUser();
        setTitle("修改密码");
        initView();
    }

    private void initView() {
        mOldPswEditText = (EditText) findViewById(R.id.oldPswViewId);
        mNewEditText = (EditText) findViewById(R.id.newPswViewId);
        mConfirmEditText = (EditText) findViewById(R.id.confirmPswViewId);
        findViewById(R.id.text_forgetpassword).setOnClickListener(this);
        findViewById(R.id.btn_modifypassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_forgetpassword:
                ActivityJump.jumpActivity(this, ForgetPasswordActivity.class);
                break;
            case R.id.btn_modifypassword:
                modify();
                break;

            default:
                break;
        }

    }

    /**
     * Checks stop at the first failure, in this order: empty old, empty new, empty confirmation,
     * then new differing from confirmation, each with its own dialog. isEmpty only rejects empty
     * text, so spaces pass, and equals is exact, so new "abc" and confirmation "abc " count as
     * different.
     */
    public void modify() {
        String oldPsw = mOldPswEditText.getText().toString();
        String newpsw = mNewEditText.getText().toString();
        String confirmPsw = mConfirmEditText.getText().toString();

        if (TextUtils.isEmpty(oldPsw)) {
            new KnowDialog(this, "请输入旧密码").ShowDialog();
        } else if (TextUtils.isEmpty(newpsw)) {
            new KnowDialog(this, "请输入新密码").ShowDialog();
        } else if (TextUtils.isEmpty(confirmPsw)) {
            new KnowDialog(this, "请输入确认新密码").ShowDialog();
        } else if (!newpsw.equals(confirmPsw)) {
            new KnowDialog(this, "新密码输入不一致，请重新输入").ShowDialog();
        } else {
            // Hidden as soon as any answer arrives, success or failure.
            final ShowLoadingDialog dialog = new ShowLoadingDialog(this);
            dialog.ShowDialog();
            ResetPasswordService.ResetPassword(this, oldPsw, newpsw, confirmPsw, new NetRequestCallBack() {

                @Override
                public void onResult(int status, final Object obj) {
                    dialog.HiddingDialog();
                    if (status == ResponseStatus.SUCCESS) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(ModifyPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT)
                                        .show();
                                // The saved password is blanked and the token dropped before the
                                // user is saved, so the login screen starts without the old
                                // credentials; finish takes this screen off the back stack.
                                mUser.setPassword("");
                                BusinessTripApplication.setToken(null);
                                BTPreferences.getInstance(ModifyPasswordActivity.this).setmUser(mUser);
                                ActivityJump.jumpActivity(ModifyPasswordActivity.this, LoginActivity.class);
                                finish();
                            }
                        });
                    }
                    // 失败
                    else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // On failure obj is read as the error message string.
                                new KnowDialog(ModifyPasswordActivity.this, (String) obj)
                                        .ShowDialog();
                            }
                        });
                    }
                }
            });
        }
    }
}
