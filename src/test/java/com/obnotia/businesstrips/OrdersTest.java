/*
 * Covers the orders tab and OrderDetailActivity: paying by credit, cancelling with a reason,
 * credit below the total, paying while enterprise info fails, and paging the list. orderFromTab
 * logs in, places an order through the inherited placeOrder, then opens the first row showing the
 * given status. order() returns the first entry of the server's orders list, whose status the
 * later assertions see change as the app pays or cancels. payWith taps pay and then the given
 * payment row in the popup.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.ParseException;

/** Orders. */
public class OrdersTest extends AppTestBase {

    /** Logs in, books an order through the app's service and opens it from the orders tab. */
    private OrderDetailActivity orderFromTab(long productId, long houseId, String in, String out, int rooms,
                                             String status) {
        main = login();
        placeOrder(main, productId, houseId, in, out, rooms);
        click(main, R.id.bottom_ll_order);
        click(rowWith(main, status));
        return next(main, OrderDetailActivity.class);
    }

    /**
     * Static, so it takes the test to reach its inherited server field.
     */
    private static JSONObject order(AppTestBase test) {
        return test.server.state().getJSONArray("orders").getJSONObject(0);
    }

    private static void payWith(OrderDetailActivity detail, int way) {
        click(detail, R.id.btn_pay);
        click(popup().findViewById(way));
    }

    @Test
    public void aListedOrderIsPaidByCredit() {
        OrderDetailActivity detail = orderFromTab(200111, 20011, day(1), day(3), 1, "等待付款");
        JSONObject order = order(this);
        // toPlainString keeps the total free of exponent notation so it matches the amount shown
        // on screen.
        String total = order.getBigDecimal("total").toPlainString();
        assertTrue(texts(main), texts(main).contains("静安寺服务公寓-精致一室一厅\n等待付款\n" + day(1) + " 至 " + day(3)
                + "  1套\n¥" + total));
        assertTrue(texts(detail), texts(detail).contains("等待付款"));
        payWith(detail, R.id.rl_xinyongpay);
        // The dialog shows the amount due and the 50000 of credit the server starts with.
        assertTrue(dialogTexts(), dialogTexts().contains("应付金额：¥" + total + "\n可用信用额度：¥50000"));
        clickInDialog(R.id.pay_ok);
        assertEquals("支付成功", toast());
        // Paying takes the whole total off the enterprise's credit and moves the order to
        // DEAL_WITH.
        assertEquals(50000 - order.getIntValue("total"), server.state().getJSONObject("enterprise").getIntValue("credit"));
        assertEquals("DEAL_WITH", order.getString("status"));
        assertTrue(texts(next(detail, OrderDetailActivity.class)).contains("处理中"));
        click(main, R.id.bottom_ll_user);
        // The user tab reads back the reduced credit from the enterprise info.
        assertEquals("可用额度：¥" + server.state().getJSONObject("enterprise").getString("credit") + "   总额度：¥100000",
                text(main, R.id.text_credit));
    }

    @Test
    public void anOrderIsCancelledWithAReason() {
        OrderDetailActivity detail = orderFromTab(210211, 21021, day(1), day(2), 1, "处理中");
        assertEquals("取消订单", text(detail, R.id.btn_pay));
        click(detail, R.id.btn_pay);
        // Dismissing with cancle_no leaves the order unchanged.
        clickInDialog(R.id.cancle_no);
        assertEquals("DEAL_WITH", order(this).getString("status"));
        click(detail, R.id.btn_pay);
        assertTrue(dialogTexts().contains("请选择取消原因"));
        // The second reason is saved as its text in cancelReason.
        clickInDialog(R.id.cancle_reason2);
        clickInDialog(R.id.cancle_ok);
        assertEquals("订单已取消", toast());
        assertEquals("CANCEL", order(this).getString("status"));
        assertEquals("订错了房源或日期", order(this).getString("cancelReason"));
        OrderDetailActivity cancelled = next(detail, OrderDetailActivity.class);
        assertTrue(texts(cancelled).contains("已取消"));
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void creditBelowTheTotalCannotPay() throws ParseException {
        // Two rooms for three months bring the total above the available credit, so the dialog
        // says so and hides its confirm button.
        OrderDetailActivity detail = orderFromTab(200113, 20011, day(1),
                DateUtil.getAftermonthday(day(1), 3), 2, "等待付款");
        payWith(detail, R.id.rl_xinyongpay);
        assertTrue(dialogTexts(), dialogTexts().contains("可用信用额度不足，无法支付"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pay_ok).getVisibility());
    }

    @Test
    public void payingWorksWhileBaseInfoFails() {
        main = login();
        placeOrder(main, 200111, 20011, day(1), day(3), 1);
        // The "failing" key names an endpoint the server then fails on, here the enterprise info,
        // after the order has been placed.
        server.state().put("failing", "enterprise/baseInfo");
        click(main, R.id.bottom_ll_order);
        click(rowWith(main, "等待付款"));
        OrderDetailActivity detail = next(main, OrderDetailActivity.class);
        payWith(detail, R.id.rl_alipay);
        assertEquals("支付宝支付暂不可用，订单未支付", toast());
        payWith(detail, R.id.rl_xinyongpay);
        // With enterprise info failing, the available credit shows as 0 and payment is refused.
        assertTrue(dialogTexts(), dialogTexts().contains("可用信用额度：¥0\n可用信用额度不足，无法支付"));
    }

    @Test
    public void theListPagesByTen() {
        main = login();
        click(main, R.id.bottom_ll_order);
        assertTrue(texts(main).contains("暂无订单"));
        // Eleven one-night orders on consecutive days, all placed after the tab first showed its
        // empty text.
        for (int i = 1; i <= 11; i++) {
            placeOrder(main, 200311, 20031, day(i), day(i + 1), 1);
        }
        // Switching to the order tab loads the list again so the new orders appear.
        click(main, R.id.ll_taborder);
        ListView list = main.findViewById(R.id.order_list);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        // The first page holds ten orders, and the footer loads the eleventh.
        assertEquals(10, adapter.getWrappedAdapter().getCount());
        // The footer is the adapter's last item, after the wrapped rows.
        View footer = adapter.getView(adapter.getCount() - 1, null, list);
        click(withText(footer, "查看更多"));
        assertEquals(11, adapter.getWrappedAdapter().getCount());
    }
}
