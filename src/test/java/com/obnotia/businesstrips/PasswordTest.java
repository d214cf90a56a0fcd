/*
 * Checks the forgotten-password reset and the password change from settings, each ending with
 * proof that only the new password signs in. The reset reads the texted code back with
 * server.lastCode, and wrong() derives a code that differs from it. onlyTheNewPasswordLogsIn first
 * tries the old PASSWORD and expects refusal, then tries NEW_PASSWORD and expects MianActivity and
 * the new password stored. Both form tests check their messages one empty or wrong field at a
 * time, in the order each form checks them.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.ForgetPasswordActivity;
import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.ModifyPasswordActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.preferences.BTPreferences;

import org.junit.Test;

/** The forgotten password, and changing the password. */
public class PasswordTest extends AppTestBase {

    private static final String NEW_PASSWORD = "abc789";

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.text_forgetpassword);
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.edit_mobile, MOBILE);
        click(forget, R.id.btn_getcode);
        assertEquals("验证码已发送", toast());
        // The code comes from the server's record of what it sent to MOBILE, so the test never
        // relies on a fixed value.
        type(forget, R.id.edit_code, server.lastCode(MOBILE));
        type(forget, R.id.edit_newpassword, NEW_PASSWORD);
        type(forget, R.id.edit_confirmpassword, NEW_PASSWORD);
        click(forget, R.id.btn_resetpassword);
        assertEquals("密码重置成功", toast());

        // A successful reset returns to LoginActivity, where the new password is then checked.
        onlyTheNewPasswordLogsIn(next(forget, LoginActivity.class));
    }

    @Test
    public void forgottenPasswordFormMistakesShowTheirMessages() {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        click(forget, R.id.btn_getcode);
        assertEquals("请输入手机号", message());
        // A number the server has no user for is refused before any code is sent.
        type(forget, R.id.edit_mobile, "13900000000");
        click(forget, R.id.btn_getcode);
        assertEquals("该手机号未注册", message());

        type(forget, R.id.edit_mobile, MOBILE);
        // A code is requested first so that lastCode has one for wrong() to alter below.
        click(forget, R.id.btn_getcode);
        click(forget, R.id.btn_resetpassword);
        assertEquals("请输入验证码", message());
        type(forget, R.id.edit_code, wrong(server.lastCode(MOBILE)));
        type(forget, R.id.edit_newpassword, NEW_PASSWORD);
        type(forget, R.id.edit_confirmpassword, NEW_PASSWORD + "0");
        click(forget, R.id.btn_resetpassword);
        // The mismatch is reported before the code is checked; once the passwords match, the
        // server rejects the altered code.
        assertEquals("新密码输入不一致，请重新输入", message());
        type(forget, R.id.edit_confirmpassword, NEW_PASSWORD);
        click(forget, R.id.btn_resetpassword);
        assertEquals("验证码错误或已过期", message());
        login(); // the old password still stands
    }

    @Test
    public void changedPasswordSendsBackToLoginWhereOnlyItWorks() {
        BusinessTripApplication.isFirst = false; // no update prompt in this run
        MianActivity main = login();
        click(main, R.id.bottom_ll_user);
        click(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.rl_resetpassword);
        ModifyPasswordActivity modify = next(setting, ModifyPasswordActivity.class);
        type(modify, R.id.oldPswViewId, PASSWORD);
        type(modify, R.id.newPswViewId, NEW_PASSWORD);
        type(modify, R.id.confirmPswViewId, NEW_PASSWORD);
        click(modify, R.id.btn_modifypassword);
        assertEquals("修改密码成功", toast());
        // After the change the stored password is cleared to an empty string.
        assertEquals("", BTPreferences.getInstance(modify).getmUser().getPassword());

        LoginActivity login = next(modify, LoginActivity.class);
        // The login screen opens with the account filled in and the password empty.
        assertEquals(ACCOUNT, ((TextView) login.findViewById(R.id.edit_account)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.edit_password)).getText().toString());
        onlyTheNewPasswordLogsIn(login);
    }

    @Test
    public void changePasswordFormMistakesShowTheirMessages() {
        login();
        // login() is called first so a stored user exists; the form is then started directly
        // rather than through settings.
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, null);
        click(modify, R.id.btn_modifypassword);
        assertEquals("请输入旧密码", message());
        type(modify, R.id.oldPswViewId, "000000");
        click(modify, R.id.btn_modifypassword);
        assertEquals("请输入新密码", message());
        type(modify, R.id.newPswViewId, NEW_PASSWORD);
        click(modify, R.id.btn_modifypassword);
        assertEquals("请输入确认新密码", message());
        type(modify, R.id.confirmPswViewId, "abc788");
        click(modify, R.id.btn_modifypassword);
        assertEquals("新密码输入不一致，请重新输入", message());
        type(modify, R.id.confirmPswViewId, NEW_PASSWORD);
        click(modify, R.id.btn_modifypassword);
        // With every field filled, the server rejects the wrong old password and the stored
        // password stays PASSWORD.
        assertEquals("原密码错误", message());
        assertEquals(PASSWORD, BTPreferences.getInstance(modify).getmUser().getPassword());

        // The change form also links to the forgotten-password screen.
        click(modify, R.id.text_forgetpassword);
        next(modify, ForgetPasswordActivity.class);
    }

    private void onlyTheNewPasswordLogsIn(LoginActivity login) {
        type(login, R.id.edit_account, ACCOUNT);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.btn_tologin);
        assertEquals("账号或密码错误", message());
        type(login, R.id.edit_password, NEW_PASSWORD);
        click(login, R.id.btn_tologin);
        next(login, MianActivity.class);
        assertEquals(NEW_PASSWORD, BTPreferences.getInstance(login).getmUser().getPassword());
    }

    private static String wrong(String code) {
        // Returns 111111 when the real code is 000000 and 000000 otherwise, so the result never
        // equals the code.
        return code.equals("000000") ? "111111" : "000000";
    }
}
