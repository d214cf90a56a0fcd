package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.Config;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.bsahzql.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.BookingServer;

/**
 * Starts the stand-in booking server for each test, points the app at it, and drives screens:
 * answers arrive on OkHttp threads and are handed to the main looper, which the tests idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String ACCOUNT = "qiye001";
    protected static final String PASSWORD = "123456";
    protected static final String MOBILE = "13800138000";

    protected BookingServer server;

    @Before
    public void startServer() throws Exception {
        server = BookingServer.start();
        Config.url = server.url();
        // The app keeps state in static fields, which outlive one test under Robolectric.
        setStatic(BTPreferences.class, "instance", null);
        BusinessTripApplication.setToken(null);
        BusinessTripApplication.setCitylist(null);
        BusinessTripApplication.setMsSearchModel(null);
        ConfigTime.ru_year = ConfigTime.li_year = 0;
        setStatic(MianActivity.class, "position", 0);
    }

    @After
    public void stopServer() {
        settle();
        server.stop();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = NetRequest.class.getDeclaredField("client");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request is in flight and every answer has been handed on. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 15000;
        Dispatcher dispatcher = dispatcher();
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                shadowOf(Looper.getMainLooper()).idle();
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("requests still in flight");
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen that the given one opened last, started as the system would start it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** Logs in through the login screen, as a user would; returns the main screen it opens. */
    protected MianActivity login() {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.edit_account, ACCOUNT);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.btn_tologin);
        return next(login, MianActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    /** Every text shown on the screen, one per line. */
    protected static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
