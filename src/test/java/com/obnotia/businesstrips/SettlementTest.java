/*
 * Covers the settlement records screen. Tests log in, place orders with placeOrder, and open the
 * screen from the me tab with open(). They then compare the rendered rows and the server state
 * (server.state()) before and after an amount is confirmed. One test confirms a balance directly
 * through PaySureService first, to show how the screen answers a button that is already out of
 * date. Another fills more than one page to check the ten-row pages, a failed load-more, and the
 * reload after a confirm.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.OrderDetailActivity;
import com.obnotia.businesstrips.activity.SettlementActivity;
import com.obnotia.businesstrips.network.ResponseStatus;
import com.obnotia.businesstrips.service.PaySureService;
import com.obnotia.bsahzql.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The settlement records (SettlementActivity). */
public class SettlementTest extends AppTestBase {

    /**
     * Reaches the records through the me tab's settlement row. Each call starts a new
     * SettlementActivity from main.
     */
    private SettlementActivity open(MianActivity main) {
        click(main, R.id.bottom_ll_user);
        click(main, R.id.rl_settlement);
        return next(main, SettlementActivity.class);
    }

    @Test
    public void confirmsAnAmountAndOpensTheRowsOrder() {
        MianActivity main = login();
        long orderId = placeOrder(main, 200111, 20011, day(1), day(3), 1);
        SettlementActivity settlement = open(main);
        // Amounts come from the server state rather than fixed values, so the expected text
        // follows whatever total and commission the server computed for the order.
        String total = server.state().getJSONArray("orders").getJSONObject(0).getString("total");
        String money = server.state().getJSONArray("balances").getJSONObject(0).getString("enterpriseMoney");
        // The row is checked as one newline-joined run of texts: status, order number, product
        // type, order amount and commission amount.
        assertTrue(texts(settlement), texts(settlement).contains(
                "结算金额待确认\n订单号：\n" + orderId + "\n商旅特惠\n订单金额：\n¥" + total + "\n返佣金额：\n¥" + money + "\n"));

        click(settlement, R.id.btn_suremoney);
        // The dialog pairs the order amount with the settlement amount and the 5% ratio, followed
        // by its cancel and confirm buttons.
        assertEquals("请确认结算金额\n订单金额：¥" + total + "\n结算金额：¥" + money + "\n比例：5%\n取消\n确认\n", dialogTexts());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.suremoney_ok));
        assertEquals("结算金额已确认", toast());
        // Status 2 on the server's balance marks a confirmed amount. After it, the row's label
        // changes and its confirm button is hidden.
        assertEquals(2, server.state().getJSONArray("balances").getJSONObject(0).getIntValue("status"));
        assertTrue(texts(settlement).contains("结算金额已确认\n订单号："));
        assertEquals(View.GONE, settlement.findViewById(R.id.btn_suremoney).getVisibility());

        click(settlement, R.id.rl_tojiesuan);
        OrderDetailActivity detail = next(settlement, OrderDetailActivity.class);
        // The row hands the order id to the detail screen as the orderId extra.
        assertEquals(orderId, detail.getIntent().getExtras().getLong("orderId"));
        assertTrue(texts(detail), texts(detail).contains("等待付款\n静安寺服务公寓\n"));
    }

    @Test
    public void anAmountConfirmedMeanwhileShowsTheServersMessage() {
        MianActivity main = login();
        placeOrder(main, 200111, 20011, day(1), day(3), 1);
        SettlementActivity settlement = open(main);
        JSONObject balance = server.state().getJSONArray("balances").getJSONObject(0);
        // confirmed elsewhere (as from another phone) while this screen still offers the button
        Object[] done = call(l -> PaySureService.SureMoney(main, balance.getLong("enterpriseBalanceId"), l));
        // done[0] holds the status the service reported. SUCCESS means the server now holds this
        // balance as confirmed, while the open screen still offers the button.
        assertEquals(ResponseStatus.SUCCESS, done[0]);

        click(settlement, R.id.btn_suremoney);
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.suremoney_ok);
        click(ok);
        // The server refuses the second confirm, and the screen shows the server's own message as
        // a toast.
        assertEquals("该结算单已确认", toast());
        // After the refusal the dialog stays open with its confirm button enabled, so the user can
        // still retry or cancel.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ok.isEnabled());
    }

    @Test
    public void pagesByTenAndShowsWhenThereIsNone() {
        MianActivity main = login();
        SettlementActivity empty = open(main);
        // With no orders, the empty-state view and its text are shown instead of rows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_nojiesuandan).getVisibility());
        assertTrue(texts(empty).contains("暂无结算单"));

        long oldest = placeOrder(main, 200111, 20011, day(1), day(3), 1);
        for (int i = 1; i < 11; i++) {
            // i / 4 for i = 1..10 gives 0,0,0,1,1,1,1,2,2,2. So the orders fall on days 1-3 (four,
            // counting the first), 3-5 (four) and 5-7 (three). No night carries more than four
            // bookings.
            placeOrder(main, 200111, 20011, day(1 + 2 * (i / 4)), day(3 + 2 * (i / 4)), 1); // the product has 5 rooms a night
        }
        SettlementActivity settlement = open(main);
        ListView list = settlement.findViewById(R.id.jiesuandan_list);
        // Eleven orders exist, but the first page holds ten rows.
        assertEquals(10, rows(list));
        list.setSelection(list.getCount() - 2); // scrolled to the end of the first page
        settle();
        // While "failing" names this list path, the server answers it with a failure, and
        // load-more shows that message.
        server.state().put("failing", "enterprise/balacneList");
        click(withText(list, "查看更多"));
        assertEquals("服务暂不可用", toast());
        server.state().remove("failing");
        click(withText(list, "查看更多")); // asks again, for the same page
        // The retry adds the eleventh row.
        assertEquals(11, rows(list));
        list.setSelection(list.getCount() - 2);
        settle();
        // The oldest order shows only once the second page arrives, so rows are expected newest
        // first. With all eleven loaded, the load-more footer text is gone.
        assertTrue(texts(settlement), texts(settlement).contains("订单号：\n" + oldest + "\n"));
        assertFalse(texts(settlement), texts(settlement).contains("查看更多"));

        // a confirm after load-more reloads from the first page, as a pull-down does
        list.setSelection(0);
        settle();
        click(settlement, R.id.btn_suremoney);
        clickInDialog(R.id.suremoney_ok);
        assertEquals(10, rows(list));
        // The confirmed balance is found by its status in the server state, rather than by
        // assuming which row came first.
        long confirmed = 0;
        for (Object b : server.state().getJSONArray("balances")) {
            if (((JSONObject) b).getIntValue("status") == 2) {
                confirmed = ((JSONObject) b).getLongValue("orderId");
            }
        }
        assertTrue(texts(settlement), texts(settlement).contains("结算金额已确认\n订单号：\n" + confirmed + "\n"));
    }

    /** Balance rows in the list, without its pull header and load-more footer. */
    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
