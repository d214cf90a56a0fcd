/*
 * Fills in and submits WritOrderActivity, reached from a product row on a house detail screen, and
 * checks what the server records in its orders list. submit presses pay and confirms the dialog.
 * stretchedForm starts from a product that needs at least three days, booked for one night,
 * accepts the dialog that lengthens the stay and returns the form. The tests cover the room-count
 * wheel, the occupant and orderer checks, stock running out before or during the form, and the
 * price panel for short and long stays.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.PriceDetailActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.mmh.util.DateUtil;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;

/** Write an order. */
public class OrderFormTest extends AppTestBase {

    /** Confirms the submit dialog. */
    private static void submit(WritOrderActivity form) {
        click(form, R.id.btn_pay);
        // Checking the dialog text first makes a missing confirmation fail here rather than at the
        // button click.
        assertTrue(dialogTexts().contains("是否确认提交该订单？"));
        clickInDialog(R.id.btn_save);
    }

    /** A product below its minimum stay: its button opens the dialog that stretches the stay. */
    private WritOrderActivity stretchedForm(DetailActivity detail) {
        // The 连住优惠 row is the product with a three-day minimum, as its label states.
        View row = rowWith(detail, "连住优惠");
        assertEquals("3天起订", ((TextView) row.findViewById(R.id.text_yuding)).getText().toString());
        click(row.findViewById(R.id.rl_yuding));
        assertTrue(dialogTexts().contains("该产品至少入住3天，如需预订，请修改时间。"));
        clickInDialog(R.id.btn_save);
        return next(detail, WritOrderActivity.class);
    }

    @Test
    public void anOrderForTwoRoomsIsSubmittedAndCreated() {
        WritOrderActivity form = orderForm(openDetail(2001, day(1), day(3)), "商旅特惠");
        // text_pay holds a whole number for one room, so two rooms must show exactly twice it.
        int oneRoom = Integer.parseInt(text(form, R.id.text_pay));
        click(form, R.id.rl_choosehousenum);
        View wheel = popup();
        ((WheelView<?>) wheel.findViewById(R.id.wheelview)).setSelection(2);
        click(wheel.findViewById(R.id.choose_config));
        assertEquals("2套", text(form, R.id.text_housenum));
        assertEquals(String.valueOf(2 * oneRoom), text(form, R.id.text_pay));
        type(form, R.id.edit_ruzhuren1, "张三");
        type(form, R.id.edit_ruzhuren2, "李四");
        submit(form);
        assertEquals("订单提交成功", toast());
        assertTrue(form.isFinishing());
        JSONArray orders = server.state().getJSONArray("orders");
        assertEquals(1, orders.size());
        JSONObject order = orders.getJSONObject(0);
        // The server keeps the product id and room count under its own field names, rommNum
        // spelled as it is, and a first order of this product starts as WAIT_PAY.
        assertEquals(200111, order.getIntValue("productInfoId"));
        assertEquals(2, order.getIntValue("rommNum"));
        assertEquals(2 * oneRoom, order.getIntValue("total"));
        assertEquals("WAIT_PAY", order.getString("status"));
        assertEquals(MOBILE, order.getString("orderAnMobile"));
        assertEquals("李四", order.getJSONArray("checkPersonList").getJSONObject(1).getString("name"));
    }

    @Test
    public void theMinimumStayDialogStretchesTheStayToThreeNights() {
        WritOrderActivity form = stretchedForm(openDetail(2001, day(1), day(2)));
        // The search was day(1) to day(2), one night; stretched to three days, check-out becomes
        // day(4).
        String out = day(4);
        assertEquals(DateUtil.getyearmonthday(out, "M") + "月" + DateUtil.getyearmonthday(out, "d") + "号",
                text(form, R.id.orderouttime));
        // The coupon row stays hidden on this stretched form.
        assertEquals(View.GONE, form.findViewById(R.id.rl_coupon).getVisibility());
        type(form, R.id.edit_ruzhuren1, "张三");
        submit(form);
        assertEquals("订单提交成功", toast());
        JSONObject order = server.state().getJSONArray("orders").getJSONObject(0);
        assertEquals(DateUtil.DataToMillData(out), order.getLongValue("checkOutTime"));
        // The stored check-out is day(4) in milliseconds, and this product's order starts as
        // DEAL_WITH, not WAIT_PAY.
        assertEquals("DEAL_WITH", order.getString("status"));
    }

    @Test
    public void soldOutNightsInTheStretchedStayBlockBooking() {
        main = login();
        // Three rooms of product 200112 are booked from day 3 to day 6 first, so the stretched
        // stay from day 1 to day 4 overlaps those nights and the pay button becomes an unclickable
        // 库存不足 label.
        placeOrder(main, 200112, 20011, day(3), day(6), 3);
        WritOrderActivity form = stretchedForm(detail(2001, day(1), day(2)));
        assertEquals("库存不足", text(form, R.id.btn_pay));
        assertFalse(form.findViewById(R.id.btn_pay).isClickable());
    }

    @Test
    public void roomsSoldWhileTheFormIsOpenGiveTheServersMessage() {
        WritOrderActivity form = orderForm(openDetail(2001, day(1), day(3)), "商旅特惠");
        // Five rooms of the same product for the same dates are booked after the form opened, so
        // submitting gets the server's stock message, the form stays open and only that earlier
        // order exists.
        placeOrder(form, 200111, 20011, day(1), day(3), 5);
        type(form, R.id.edit_ruzhuren1, "张三");
        submit(form);
        assertEquals("库存不足", toast());
        assertFalse(form.isFinishing());
        assertEquals(1, server.state().getJSONArray("orders").size());
    }

    @Test
    public void occupantsOrdererAndMobileAreChecked() {
        WritOrderActivity form = orderForm(openDetail(2001, day(1), day(3)), "商旅特惠");
        // The orderer's mobile starts filled with the logged-in user's MOBILE.
        assertEquals(MOBILE, text(form, R.id.editphone));
        click(form, R.id.btn_pay);
        assertEquals("入住人不能为空", toast());
        type(form, R.id.edit_ruzhuren1, "张三");
        // Each field is cleared only after the check before it passes, so each click reports the
        // next missing field in order.
        type(form, R.id.editname, "");
        click(form, R.id.btn_pay);
        assertEquals("下单人不能为空", toast());
        type(form, R.id.editname, "王经理");
        type(form, R.id.editphone, "");
        click(form, R.id.btn_pay);
        assertEquals("下单人手机号不能为空", toast());
        // A ten-digit number starting with 2 fails the format check, which is shown in a dialog
        // rather than a toast like the empty-field checks.
        type(form, R.id.editphone, "2380013800");
        click(form, R.id.btn_pay);
        assertTrue(dialogTexts().contains("手机号码格式不正确"));
        assertTrue(server.state().getJSONArray("orders").isEmpty());
    }

    @Test
    public void thePricePanelListsTheNightsOfTheStay() {
        WritOrderActivity form = orderForm(openDetail(2001, day(1), day(3)), "商旅特惠");
        String total = text(form, R.id.text_pay);
        click(form, R.id.img_dimispopu);
        // day(1) to day(3) is one room for two nights, and the commission line starts with 返佣(5.
        assertEquals("1套*2天", text(form, R.id.text_orderday));
        assertTrue(text(form, R.id.text_hezuomoshi).startsWith("返佣(5"));
        assertEquals("¥" + total, text(form, R.id.text_money1));
        click(form, R.id.ll_pricedetail);
        PriceDetailActivity nights = next(form, PriceDetailActivity.class);
        // The night list includes day(2), the second night, in the format DataToData gives.
        assertTrue(texts(nights), texts(nights).contains(DateUtil.DataToData(DateUtil.DataToMillData(day(2)))));
        assertEquals("共2晚   合计 ¥" + total, text(nights, R.id.text_total));
    }

    @Test
    public void aLongStayShowsItsPaymentRuleInsteadOfNightlyPrices() {
        // day(1) to day(61) is a long stay, and 长租月付 shows its payment rule while its nightly
        // price list is hidden.
        WritOrderActivity form = orderForm(openDetail(2001, day(1), day(61)), "长租月付");
        click(form, R.id.img_dimispopu);
        assertEquals("付3押1", text(form, R.id.text_paystyle));
        assertEquals(View.GONE, form.findViewById(R.id.ll_pricedetail).getVisibility());
    }
}
