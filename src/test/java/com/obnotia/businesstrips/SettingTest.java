/*
 * Runs the settings screen end to end. settings() logs in and opens the screen from the me tab.
 * Each test then clicks rows or dialog buttons and checks the screen that starts, the texts shown,
 * and the stored or server state. The row test walks every row of one settings activity in turn.
 * The cache test writes a file of known size into the cache directory before the screen opens, so
 * the size shown on opening already counts it. The log-out test confirms the dialog, then checks
 * what is kept for the next login and what is dropped.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.AboutActivity;
import com.obnotia.businesstrips.activity.BasicInfoActivity;
import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.ModifyPasswordActivity;
import com.obnotia.businesstrips.activity.SettingActivity;
import com.obnotia.businesstrips.activity.WebViewActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.view.CacheUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

/** The settings screen. */
public class SettingTest extends AppTestBase {

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity setting = settings();
        click(setting, R.id.rl_info);
        BasicInfoActivity info = next(setting, BasicInfoActivity.class);
        // Each expected value is also the failure message, so a failing run names the missing
        // text. The credit pair reads available / total, the same 50000 and 100000 that the me tab
        // shows.
        for (String shown : new String[]{"示例商旅企业", "王经理", MOBILE, "上海市黄浦区示例路88号", "¥50000 / ¥100000",
                "示例银行上海分行", "6222000000000000001"}) {
            assertTrue(shown, texts(info).contains(shown));
        }
        click(setting, R.id.rl_about);
        assertTrue(texts(next(setting, AboutActivity.class)).contains("版本号：V1.0"));
        click(setting, R.id.rl_fankui);
        WebView page = (WebView) next(setting, WebViewActivity.class).findViewById(R.id.webview);
        // The feedback row loads a page from the test server: its base URL with h5/feedback
        // appended.
        assertEquals(server.url() + "h5/feedback", shadowOf(page).getLastLoadedUrl());
        click(setting, R.id.rl_resetpassword);
        next(setting, ModifyPasswordActivity.class);

        click(setting, R.id.rl_pingfen);
        // getNextStartedActivity takes the intent off Robolectric's queue, so this reads the store
        // link that the rating row fired, without any activity being created for it.
        Intent rate = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.obnotia.bsahzql", rate.getDataString());
    }

    @Test
    public void clearingTheCacheShowsItsSizeThenZero() throws Exception {
        File dir = StorageUtils.getCacheDirectory(RuntimeEnvironment.getApplication());
        // Emptying the directory first means the shown size comes from the one file written below.
        CacheUtil.deleteFilesByDirectory(dir);
        File cached = new File(dir, "cached");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // setLength gives a 2 * 1024 * 1024 = 2097152-byte file without writing data. That
            // reads as 2097152 / 1024 / 1024 = "2.00 M".
            file.setLength(2 * 1024 * 1024);
        }
        SettingActivity setting = settings();
        assertEquals("2.00 M", cacheSize(setting));

        click(setting, R.id.rl_cleancache);
        assertTrue(dialogTexts().contains("清除缓存"));
        // Cancel must leave both the file and the size label untouched.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle));
        assertTrue(cached.exists());
        assertEquals("2.00 M", cacheSize(setting));

        click(setting, R.id.rl_cleancache);
        // Confirming deletes the file and resets the label to a zero size in kb.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));
        assertFalse(cached.exists());
        assertEquals("0.00 kb", cacheSize(setting));
    }

    @Test
    public void logOutClearsThePasswordAndOpensLogin() {
        SettingActivity setting = settings();
        click(setting, R.id.btn_exit);
        assertTrue(dialogTexts().contains("确认退出登录"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_save));

        // peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity, so
        // next() below can still take the same login start.
        Intent intent = shadowOf(setting).peekNextStartedActivity();
        // Masking keeps only the clear-task bit, so other flags on the intent don't fail the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LoginActivity login = next(setting, LoginActivity.class);
        // Log-out blanks the stored password and the application token but keeps the account. The
        // login form shows the account prefilled while its password field stays empty.
        assertEquals("", BTPreferences.getInstance(login).getmUser().getPassword());
        assertNull(BusinessTripApplication.getToken());
        assertEquals(ACCOUNT, ((TextView) login.findViewById(R.id.edit_account)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.edit_password)).getText().toString());
    }

    /** Logs in and opens the settings from the me tab. */
    private SettingActivity settings() {
        BusinessTripApplication.isFirst = false; // no update prompt in this run
        MianActivity main = login();
        click(main, R.id.bottom_ll_user);
        click(main, R.id.rl_setting);
        return next(main, SettingActivity.class);
    }

    private static String cacheSize(SettingActivity setting) {
        // Reads the cache size label exactly as shown, unit included.
        return ((TextView) setting.findViewById(R.id.text_cachesize)).getText().toString();
    }
}
