package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obnotia.businesstrips.model.CheckPersons;
import com.obnotia.businesstrips.model.WriteOrederRequestInfo;
import com.obnotia.businesstrips.model.premisesdetail.ProductInfo;
import com.obnotia.businesstrips.network.NetRequestCallBack;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.WriteOrderService;
import com.obnotia.businesstrips.service.WriteOrderViewService;
import com.obnotia.mmh.util.DateUtil;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

/** Helpers for the tests: a service call awaited, an order placed through the app's services, a pull gesture. */
final class Calls {

    private Calls() {
    }

    /** Runs one service call and returns {status, result} once its answer reached the main looper. */
    static Object[] call(Consumer<NetRequestCallBack> request) {
        Object[][] answer = new Object[1][];
        request.accept((status, t) -> answer[0] = new Object[]{status, t});
        AppTestBase.waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Books one room of product 200111 (house 20011, online payment, 5% rebate) for two nights from
     * the given day on, priced by WriteOrderViewService and sent by WriteOrderService; returns the order id.
     */
    static long placeOrder(Activity activity, int fromDay) {
        int in = (int) DateUtil.DataToMillData(DateUtil.getAfterday(fromDay, "yyyy-MM-dd"));
        int out = (int) DateUtil.DataToMillData(DateUtil.getAfterday(fromDay + 2, "yyyy-MM-dd"));
        Object[] view = call(l -> WriteOrderViewService.getorderView(activity, in, out, 20011, 200111, l));
        assertEquals(String.valueOf(view[1]), ResponseStatus.SUCCESS, view[0]);
        ProductInfo product = (ProductInfo) ((Map<?, ?>) view[1]).get("proinfo");
        CheckPersons person = new CheckPersons();
        person.setName("张三");
        WriteOrederRequestInfo order = new WriteOrederRequestInfo();
        order.setCheckInTime((long) in);
        order.setCheckOutTime((long) out);
        order.setHouseId(20011L);
        order.setProductInfoId(200111L);
        order.setRommNum(1);
        order.setTotal(product.getTotolMoney());
        order.setModePayment("ONLINE");
        order.setOrderType("SHORT");
        order.setCheckPersons(Collections.singletonList(person));
        order.setOrderAnName("张三");
        order.setOrderAnMobile(AppTestBase.MOBILE);
        order.setOrderSource("ANDROID");
        Object[] done = call(l -> WriteOrderService.WriteOrder(activity, order, l));
        assertEquals(String.valueOf(done[1]), ResponseStatus.SUCCESS, done[0]);
        return (Long) done[1];
    }

    /** A finger drawn down the list from its top and lifted, as a user pulls to refresh. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        AppTestBase.settle();
    }
}
