/*
 * Drives coupon flows through the screens against the booking server each test starts. At the
 * order form for premises 2001 it opens the coupon screen, binds a code through the add dialog and
 * hands the choice back with returnTo. It then checks the form's coupon label and total, and the
 * orders and coupons the server recorded. The my-coupons screen is reached from the user tab and
 * checked for its state filters, a refused code, and paging after a failed load. Server data is
 * read and changed through server.state() before or between screen actions.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.CouponActivity;
import com.obnotia.businesstrips.activity.MycouponActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A coupon at the order form, and my coupons. */
public class CouponTest extends AppTestBase {

    /**
     * Check-in is always tomorrow and only the check-out varies, so the caller sets the number of
     * nights and with it the gross total.
     */
    private WritOrderActivity form(String out) {
        return orderForm(openDetail(2001, day(1), out), "商旅特惠");
    }

    private static CouponActivity coupons(WritOrderActivity form) {
        click(form, R.id.rl_coupon);
        return next(form, CouponActivity.class);
    }

    /** Binds a coupon by its code through the screen's 添加 dialog. */
    private static void bind(Activity screen, String code) {
        // CouponActivity and MycouponActivity share these ids, which is why this takes any
        // Activity.
        click(screen, R.id.righttext);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.couponinfo)).setText(code);
        // click settles, so the bind request and its toast have finished before the caller checks
        // them.
        clickInDialog(R.id.add_coupon);
    }

    /** Chooses a coupon (or none, with -1) and hands the choice back to the form. */
    private static void choose(WritOrderActivity form, CouponActivity coupons, int position) {
        // -1 taps the row for using no coupon instead of a list item.
        if (position < 0) {
            click(coupons, R.id.rl_bushiyongyouhuiqun);
        } else {
            ListView list = coupons.findViewById(R.id.couponlist);
            // Builds a row from the adapter and fires the item click directly, so the list's own
            // click listener runs.
            list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        }
        // The coupon screen finishes on a choice, and its result intent goes back to the form that
        // started it.
        returnTo(form, coupons);
    }

    private static int total(WritOrderActivity form) {
        // parseInt fails the test if text_pay holds anything but a plain integer.
        return Integer.parseInt(text(form, R.id.text_pay));
    }

    @Test
    public void aCouponBoundAtTheOrderLowersTheTotalAndIsUsedByTheOrder() {
        WritOrderActivity form = form(day(3));
        int gross = total(form);
        CouponActivity coupons = coupons(form);
        assertTrue(texts(coupons).contains("暂无可用的优惠券"));
        bind(coupons, "YH100");
        assertEquals("添加优惠券成功！", toast());
        assertTrue(texts(coupons), texts(coupons).contains("100\n现金券\n单笔订单满500元可用"));
        // Position 0 is the coupon just bound, the only one offered.
        choose(form, coupons, 0);
        assertEquals("优惠100元", text(form, R.id.text_coupon));
        assertEquals(gross - 100, total(form));
        type(form, R.id.edit_ruzhuren1, "张三");
        click(form, R.id.btn_pay);
        // The confirm dialog after pay must be accepted before the order is sent.
        clickInDialog(R.id.btn_save);
        assertEquals("订单提交成功", toast());
        // Reads back what the server recorded: the total already lowered by 100, the deduction
        // itself, and the coupon marked used.
        JSONObject order = server.state().getJSONArray("orders").getJSONObject(0);
        assertEquals(gross - 100, order.getIntValue("total"));
        assertEquals(100, order.getIntValue("preferential"));
        assertTrue(server.state().getJSONArray("coupons").getJSONObject(0).getBooleanValue("used"));
    }

    @Test
    public void aDiscountCouponIsCappedAndChoosingNoneRestoresTheTotal() {
        WritOrderActivity form = form(day(6));
        int gross = total(form);
        // Guards the cap check: 10% of gross must exceed 200, so a 200 deduction proves the cap
        // applied. For example, a gross of 2500 gives 250, which is cut to 200.
        assertTrue(gross * 10 / 100 > 200);
        CouponActivity coupons = coupons(form);
        bind(coupons, "ZK90");
        assertTrue(texts(coupons), texts(coupons).contains("9折\n折扣券"));
        choose(form, coupons, 0);
        assertEquals("优惠200元", text(form, R.id.text_coupon));
        assertEquals(gross - 200, total(form));
        // Opens the coupon screen again and picks none, which must restore the gross.
        choose(form, coupons(form), -1);
        assertEquals("未使用", text(form, R.id.text_coupon));
        assertEquals(gross, total(form));
    }

    @Test
    public void anotherRoomCountDropsTheChosenCoupon() {
        WritOrderActivity form = form(day(3));
        int gross = total(form);
        CouponActivity coupons = coupons(form);
        bind(coupons, "YH100");
        choose(form, coupons, 0);
        click(form, R.id.rl_choosehousenum);
        ((WheelView<?>) popup().findViewById(R.id.wheelview)).setSelection(2);
        click(popup().findViewById(R.id.choose_config));
        assertEquals("未使用", text(form, R.id.text_coupon));
        assertEquals(2 * gross, total(form));
    }

    @Test
    public void emptyAndUnknownCodesFailAndAnExpiredCouponIsNotOffered() {
        CouponActivity coupons = coupons(form(day(3)));
        bind(coupons, "");
        assertEquals("请填写优惠券券号", toast());
        bind(coupons, "XX999");
        assertEquals("添加优惠券失败", toast());
        // YH050 binds, yet the list still offers nothing for this order.
        bind(coupons, "YH050");
        assertEquals("添加优惠券成功！", toast());
        assertTrue(texts(coupons).contains("暂无可用的优惠券"));
    }

    private MycouponActivity myCoupons() {
        main = login();
        // The user tab must show first, so that its my-coupon row exists to be tapped.
        click(main, R.id.bottom_ll_user);
        click(main, R.id.rl_mycoupon);
        return next(main, MycouponActivity.class);
    }

    @Test
    public void myCouponsAreListedByStateAndANewOneBinds() {
        MycouponActivity mine = myCoupons();
        bind(mine, "YH100");
        assertEquals("添加优惠券成功！", toast());
        bind(mine, "YH050");
        String unused = texts(mine);
        // Right after binding, the default list shows YH100 but not YH050. YH050 appears only
        // after switching to coupon3.
        assertTrue(unused, unused.contains("100\n现金券") && !unused.contains("50\n现金券"));
        click(mine, R.id.coupon3);
        assertTrue(texts(mine), texts(mine).contains("50\n现金券\n单笔订单满0元可用"));
        assertFalse(texts(mine).contains("100\n现金券"));
    }

    @Test
    public void myCouponsRefuseAnUnknownCode() {
        MycouponActivity mine = myCoupons();
        bind(mine, "XX999");
        assertEquals("添加优惠券失败", toast());
    }

    @Test
    public void aFailedLoadMoreOfMyCouponsCanBeAskedAgain() {
        // Clones the first coupon eleven times with new codes and bound set, one more than the
        // first page shows.
        for (int i = 0; i < 11; i++) { // eleven bound cash coupons, more than a page
            JSONObject coupon = (JSONObject) server.state().getJSONArray("coupons").getJSONObject(0).clone();
            coupon.put("couponInfoId", "YH1" + (10 + i));
            coupon.put("bound", true);
            server.state().getJSONArray("coupons").add(coupon);
        }
        ListView list = myCoupons().findViewById(R.id.mycoupon_listview);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(10, adapter.getWrappedAdapter().getCount());
        // The last adapter position is the footer that holds 查看更多.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        // Makes the server fail this endpoint, so the load-more request errors.
        server.state().put("failing", "coupon/myUserCouponList");
        click(withText(footer, "查看更多"));
        assertEquals("服务暂不可用", toast());
        server.state().remove("failing");
        // The same footer is tapped after the flag is removed, and it must fetch the eleventh
        // coupon, so a failed load leaves paging open to a retry.
        click(withText(footer, "查看更多"));
        assertEquals(11, adapter.getWrappedAdapter().getCount());
    }
}
