package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.config.Config;
import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.ConfigTime;
import com.obnotia.businesstrips.model.WriteOrederRequestInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequest;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.businesstrips.service.WriteOrderViewService;
import com.obnotia.bsahzql.R;
import com.obnotia.mmh.util.DateUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stubserver.BookingServer;

/**
 * Starts the stand-in booking server for each test, points the app at it, and drives screens:
 * answers arrive on OkHttp threads and are handed to the main looper, which the tests idle.
 * Also the steps the booking tests share: search list, premises detail, product rows, orders.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final String ACCOUNT = "qiye001";
    protected static final String PASSWORD = "123456";
    protected static final String MOBILE = "13800138000";

    protected BookingServer server;

    /** The main screen that openDetail(premisesId, ...) opened. */
    MianActivity main;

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

    /** The text of the KnowDialog on top. */
    protected static String message() {
        return dialogTexts().split("\n")[0];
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

    /** Today plus n days, as the screens pass dates ("yyyy-MM-dd"). */
    static String day(int n) {
        return DateUtil.getAfterday(n, "yyyy-MM-dd");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button of the latest dialog. */
    static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView();
    }

    /** Logs in and searches from the home tab with its default city and dates. */
    protected SearchListActivity openList() {
        MianActivity main = login();
        click(main, R.id.btn_search);
        SearchListActivity list = next(main, SearchListActivity.class);
        // The home tab also opened the update prompt, which these tests leave aside.
        while (shadowOf(list).getNextStartedActivity() != null) {
            continue;
        }
        return list;
    }

    /** The search list's rows, from its adapter (the header is row 0). */
    protected static View row(Activity list, int position) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        return ((ListAdapter) view.getAdapter()).getView(position, null, (ViewGroup) view);
    }

    /** The premises names the search list shows, in order. */
    protected static List<String> names(Activity list) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < view.getAdapter().getCount() - 1; i++) {
            TextView name = row(list, i).findViewById(R.id.premisesName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    protected static DetailActivity openDetail(SearchListActivity list, int position) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        view.performItemClick(row(list, position), position, position);
        return next(list, DetailActivity.class);
    }

    /** The premises detail as the search list opens it, after logging in. */
    DetailActivity openDetail(int premisesId, String in, String out) {
        main = login();
        return detail(premisesId, in, out);
    }

    static DetailActivity detail(int premisesId, String in, String out) {
        Bundle bun = new Bundle();
        bun.putString("startTime", in);
        bun.putString("endTime", out);
        bun.putInt("preId", premisesId);
        bun.putString("URL", "http://img.example/premises/" + premisesId + ".jpg");
        return start(DetailActivity.class, bun);
    }

    /** Taps the product's 预订 button and follows to the order form. */
    static WritOrderActivity orderForm(DetailActivity detail, String productName) {
        click(rowWith(detail, productName).findViewById(R.id.rl_yuding));
        return next(detail, WritOrderActivity.class);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue("screen did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    /** The view with this text under root, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (a house, a product or an order) that holds this text. */
    protected static View rowWith(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in\n" + texts(activity), view);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a day (yyyy-MM-dd) on the calendar screen. */
    protected static void pickDay(CalendarActivity calendar, String date) {
        LocalDate day = LocalDate.parse(date);
        String month = day.getYear() + "年" + day.getMonthValue() + "月";
        ViewGroup months = calendar.findViewById(R.id.ll_months);
        boolean inMonth = false;
        for (int i = 0; i < months.getChildCount(); i++) {
            View child = months.getChildAt(i);
            if (child instanceof TextView) {
                inMonth = ((TextView) child).getText().toString().equals(month);
            } else if (inMonth) {
                ViewGroup week = (ViewGroup) child;
                for (int j = 0; j < week.getChildCount(); j++) {
                    String cell = ((TextView) week.getChildAt(j)).getText().toString().split("\n")[0];
                    if (cell.equals(String.valueOf(day.getDayOfMonth()))) {
                        click(week.getChildAt(j));
                        return;
                    }
                }
            }
        }
        throw new AssertionError(date + " not on the calendar");
    }

    /** Runs one service call and returns {status, result} once its answer reached the main looper. */
    static Object[] call(Consumer<NetRequestCallBack> request) {
        Object[][] answer = new Object[1][];
        request.accept((status, t) -> answer[0] = new Object[]{status, t});
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Books an order through the app's own services, as the order form sends it: the product view
     * gives the price for the stay, then order/add; returns the order id.
     */
    static long placeOrder(Activity activity, long productId, long houseId, String in, String out, int rooms) {
        Object[] view = call(l -> WriteOrderViewService.getorderView(activity, (int) DateUtil.DataToMillData(in),
                (int) DateUtil.DataToMillData(out), houseId, productId, l));
        ProductInfo product = (ProductInfo) ((Map<?, ?>) view[1]).get("proinfo");
        boolean low = "LOW_PRICE".equals(product.getCooperation());
        WriteOrederRequestInfo info = new WriteOrederRequestInfo();
        info.setProductInfoId(productId);
        info.setHouseId(houseId);
        info.setCheckInTime(DateUtil.DataToMillData(in));
        info.setCheckOutTime(DateUtil.DataToMillData(out));
        info.setRommNum(rooms);
        CheckPersons person = new CheckPersons();
        person.setName("张三");
        info.setCheckPersons(Collections.singletonList(person));
        info.setTotal((double) (low ? product.getChannelTotolMoney() : product.getTotolMoney()).intValue() * rooms);
        info.setModePayment(product.getPayment() == 1 ? "ONLINE" : "DESK");
        info.setOrderType(product.getLease());
        info.setOrderAnName("王经理");
        info.setOrderAnMobile(MOBILE);
        info.setOrderSource("ANDROID");
        Object[] result = call(l -> WriteOrderService.WriteOrder(activity, info, l));
        assertEquals("order/add answered " + result[1], Long.class, result[1].getClass());
        return (Long) result[1];
    }
}
