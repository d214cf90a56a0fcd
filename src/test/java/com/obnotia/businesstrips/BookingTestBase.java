package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.WriteOrederRequestInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.businesstrips.service.WriteOrderViewService;
import com.obnotia.mmh.util.DateUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** Steps shared by the booking tests: the premises detail, its product rows, popups, orders. */
abstract class BookingTestBase extends AppTestBase {

    /** The main screen that login() opened. */
    MianActivity main;

    /** Today plus n days, as the screens pass dates ("yyyy-MM-dd"). */
    static String day(int n) {
        return DateUtil.getAfterday(n, "yyyy-MM-dd");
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

    /** The product row (item_productlist) that shows this product name. */
    static View productRow(Activity activity, String productName) {
        return row(activity, R.id.protype, productName);
    }

    /** The list row holding the view with this id and text. */
    static View row(Activity activity, int id, String text) {
        View row = withText(activity.getWindow().getDecorView(), id, text);
        assertNotNull("no " + text + " in\n" + texts(activity), row);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The first view with this id that shows this text. */
    static TextView withText(View view, int id, String text) {
        if (view.getId() == id && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the product's 预订 button and follows to the order form. */
    WritOrderActivity orderForm(DetailActivity detail, String productName) {
        click(productRow(detail, productName).findViewById(R.id.rl_yuding));
        return next(detail, WritOrderActivity.class);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a button of the latest dialog. */
    static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    static PopupWindow popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup;
    }

    /**
     * Books an order through the app's own services, as the order form sends it: the product view
     * gives the price for the stay, then order/add; returns the order id.
     */
    static long placeOrder(Activity activity, long productId, long houseId, String in, String out, int rooms) {
        return placeOrder(activity, productId, houseId, in, out, rooms, null, 0);
    }

    /** The same with a bound cash coupon of this face value. */
    static long placeOrder(Activity activity, long productId, long houseId, String in, String out, int rooms,
                           String coupon, int faceValue) {
        final Object[] view = new Object[1];
        WriteOrderViewService.getorderView(activity, (int) DateUtil.DataToMillData(in), (int) DateUtil.DataToMillData(out),
                houseId, productId, (status, obj) -> view[0] = obj);
        waitFor(() -> view[0] != null);
        ProductInfo product = (ProductInfo) ((Map<?, ?>) view[0]).get("proinfo");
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
        info.setTotal((double) (low ? product.getChannelTotolMoney() : product.getTotolMoney()).intValue() * rooms - faceValue);
        if (coupon != null) {
            info.setUsedCoupons(new String[]{coupon});
            info.setCouponMoney(faceValue);
        }
        info.setModePayment(product.getPayment() == 1 ? "ONLINE" : "DESK");
        info.setOrderType(product.getLease());
        info.setOrderAnName("王经理");
        info.setOrderAnMobile(MOBILE);
        info.setOrderSource("ANDROID");
        final Object[] result = new Object[1];
        WriteOrderService.WriteOrder(activity, info, (status, obj) -> result[0] = obj);
        waitFor(() -> result[0] != null);
        assertEquals("order/add answered " + result[0], Long.class, result[0].getClass());
        return (Long) result[0];
    }
}
