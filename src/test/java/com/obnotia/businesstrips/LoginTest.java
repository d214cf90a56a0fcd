/*
 * Checks LoginActivity. A correct login stores the user, with its enterprise, in BTPreferences and
 * opens MianActivity. Empty fields and a wrong password each give their own message. The remember
 * box decides whether the password is kept in the BTINFO shared preferences. The inherited login()
 * helper signs in with ACCOUNT and PASSWORD and leaves the box unticked.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.alibaba.fastjson.JSON;

import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.model.User;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.bsahzql.R;

import org.junit.Test;

/** Log in. */
public class LoginTest extends AppTestBase {

    @Test
    public void rightPasswordStoresTheEnterpriseAndOpensMain() {
        MianActivity main = login();
        User user = BTPreferences.getInstance(main).getmUser();
        assertEquals(PASSWORD, user.getPassword());
        assertEquals("示例商旅企业", user.getEnterpriseInfo().getEnterpriseName());
        assertTrue(texts(main), texts(main).contains("示例商旅企业"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessages() {
        // The activity is started with no extras and no stored user, so both fields start empty.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.btn_tologin);
        assertEquals("请输入账号", message());
        type(login, R.id.edit_account, ACCOUNT);
        click(login, R.id.btn_tologin);
        assertEquals("请输入密码", message());
        // 654321 is not PASSWORD, so the server refuses it and the message comes back from the
        // failed sign-in.
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_tologin);
        assertEquals("账号或密码错误", message());
    }

    @Test
    public void rememberBoxTogglesOnEachTap() {
        LoginActivity login = start(LoginActivity.class, null);
        View box = login.findViewById(R.id.checkbox);
        click(login, R.id.ll_checkbox);
        // The box's state is only visible through its background, so the test compares the
        // drawable resource each tap sets.
        assertEquals(R.drawable.checkboxselect, shadowOf(box.getBackground()).getCreatedFromResId());
        click(login, R.id.ll_checkbox);
        assertEquals(R.drawable.checkboxtfalse, shadowOf(box.getBackground()).getCreatedFromResId());
    }

    @Test
    public void thePasswordIsStoredOnlyWhenRemembered() {
        MianActivity main = login(); // 记住密码 left unchecked
        SharedPreferences stored = main.getSharedPreferences("BTINFO", Context.MODE_PRIVATE);
        // UserInfo is stored as JSON; without the box ticked, its password field is saved as an
        // empty string, while the app itself stays signed in.
        assertEquals("", JSON.parseObject(stored.getString("UserInfo", "")).getString("password"));
        assertEquals(2, server.state().getJSONObject("tokens").size()); // home still signed in again

        // The account is not typed here, so the form must fill it in from the stored user for this
        // login to succeed.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.ll_checkbox);
        click(login, R.id.btn_tologin);
        next(login, MianActivity.class);
        assertEquals(PASSWORD, JSON.parseObject(stored.getString("UserInfo", "")).getString("password"));
    }
}
