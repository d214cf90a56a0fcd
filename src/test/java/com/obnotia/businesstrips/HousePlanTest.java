/*
 * Covers booking a viewing of a monthly-rent room from a house detail screen. It checks the
 * booking form's input checks, the plan the server records in its housePlans list, and how that
 * plan then appears in the orders tab's plans list and its detail screen. bookingForm opens house
 * 2004 for the given dates and taps the viewing button on the 月租 row. That button only shows for
 * stays of thirty nights or more, so callers pass day(1) to day(61). The inherited main field is
 * used after openDetail without being assigned in these tests.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.BookingroomActivity;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.HousePlanDetailActivity;

import org.junit.Test;

/** Viewing plans. */
public class HousePlanTest extends AppTestBase {

    private BookingroomActivity bookingForm(String in, String out) {
        DetailActivity detail = openDetail(2004, in, out);
        click(rowWith(detail, "月租").findViewById(R.id.btn_yuyuekanfang));
        return next(detail, BookingroomActivity.class);
    }

    @Test
    public void aBookedViewingIsListedOnTheOrdersTabAndItsDetailCalls() {
        BookingroomActivity booking = bookingForm(day(1), day(61));
        type(booking, R.id.edit_name, "李四");
        type(booking, R.id.edit_mobile, "13912345678");
        click(booking, R.id.btn_submit);
        assertEquals("预约成功", toast());
        JSONArray plans = server.state().getJSONArray("housePlans");
        assertEquals(1, plans.size());
        JSONObject plan = plans.getJSONObject(0);
        // The plan is stored against room 20041 of house 2004, and its homeTime begins with the
        // chosen check-in date.
        assertEquals(20041, plan.getIntValue("houseId"));
        assertEquals("13912345678", plan.getString("mobile"));
        assertTrue(plan.getString("homeTime").startsWith(day(1)));
        // After submitting, the app opens the new plan's detail, which shows it as 处理中.
        assertTrue(texts(next(booking, HousePlanDetailActivity.class)).contains("处理中"));

        click(main, R.id.bottom_ll_order);
        click(main, R.id.ll_tabplan);
        View row = main.findViewById(R.id.rl_tojiesuan);
        assertTrue(texts(main), texts(main).contains("处理中\n虹桥枢纽长租公寓-一室一厅长租"));
        click(row);
        HousePlanDetailActivity detail = next(main, HousePlanDetailActivity.class);
        assertTrue(texts(detail), texts(detail).contains("看房人：\n李四\n看房人电话：\n13912345678"));
        click(detail, R.id.text_callphone);
        assertTrue(dialogTexts().contains("拨打电话：400-000-0000"));
        clickInDialog(R.id.confirm_ok);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        // The status change on the server is only seen once the orders tab is left and reopened,
        // after which the row reads 已取消 and the detail's header offers 取消.
        server.state().getJSONArray("housePlans").getJSONObject(0).put("status", "REJECT");
        click(main, R.id.bottom_ll_user);
        click(main, R.id.bottom_ll_order);
        click(main, R.id.ll_tabplan);
        assertTrue(texts(main), texts(main).contains("已取消\n虹桥枢纽长租公寓-一室一厅长租"));
        click(main.findViewById(R.id.rl_tojiesuan));
        assertEquals("取消", text(next(main, HousePlanDetailActivity.class), R.id.righttext));
    }

    @Test
    public void theViewingButtonShowsFromThirtyNightsOn() {
        // day(1) to day(31) is 30 nights and shows the button; day(1) to day(30) is 29 nights and
        // hides it, as INVISIBLE, so the row keeps its layout.
        DetailActivity month = openDetail(2004, day(1), day(31));
        assertEquals(View.VISIBLE, rowWith(month, "月租").findViewById(R.id.btn_yuyuekanfang).getVisibility());
        DetailActivity shorter = detail(2004, day(1), day(30));
        assertEquals(View.INVISIBLE, rowWith(shorter, "月租").findViewById(R.id.btn_yuyuekanfang).getVisibility());
    }

    @Test
    public void theBookingFormWantsANameAndAValidMobile() {
        BookingroomActivity booking = bookingForm(day(1), day(61));
        // Each failed check stops at its own dialog, so nothing reaches the server and the form
        // stays open; a ten-digit mobile fails the format check.
        click(booking, R.id.btn_submit);
        assertTrue(dialogTexts().contains("看房人不能为空"));
        type(booking, R.id.edit_name, "李四");
        click(booking, R.id.btn_submit);
        assertTrue(dialogTexts().contains("看房人手机号不能为空"));
        type(booking, R.id.edit_mobile, "1391234567");
        click(booking, R.id.btn_submit);
        assertTrue(dialogTexts().contains("手机号码格式不正确"));
        assertTrue(server.state().getJSONArray("housePlans").isEmpty());
        assertFalse(booking.isFinishing());
    }

    @Test
    public void thePlansTabSaysWhenThereAreNone() {
        // No plan has been booked in this test, so the plans tab shows its empty text.
        main = login();
        click(main, R.id.bottom_ll_order);
        click(main, R.id.ll_tabplan);
        assertTrue(texts(main), texts(main).contains("暂无看房单"));
    }
}
