/*
 * Drives the reports tab of the main screen: its range heading, its per-row order counts and
 * amounts, the date wheel that switches ranges, and pull-to-refresh. Orders are placed through the
 * shared base class and the server's stored total is read back, so money lines are matched
 * exactly. `figure` reads a row by scanning all visible text for the row title and taking the two
 * lines beneath it. Ranges are picked by opening the wheel popup and confirming, and each pick
 * reloads the heading and figures.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.bsahzql.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The reports tab (FragmentForm) and its order figures. */
public class ReportTest extends AppTestBase {

    /**
     * Month.day format used in every range heading, e.g. "03.07".
     */
    private static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM.dd");

    @Test
    public void showsThisMonthAndPullToRefreshCountsANewOrder() {
        MianActivity main = login();
        click(main, R.id.bottom_ll_reportform);
        LocalDate today = LocalDate.now();
        // This month's range runs from the first of the month (written MM.01) to today.
        assertEquals("本月运营总览  ( " + today.format(DateTimeFormatter.ofPattern("MM")) + ".01 - "
                + today.format(MD) + " )", heading(main));
        // With no orders yet, the in-progress row shows a zero count and zero money.
        assertEquals("0单\n¥0", figure(main, "进行中的订单"));

        // Placing the order does not change the shown figures by itself; only the pull below
        // reloads them.
        placeOrder(main, 200111, 20011, day(1), day(3), 1);
        pull(main.findViewById(R.id.formlist));
        // The total is read from the server's first stored order so the money line is compared
        // against exactly what the server will report.
        String total = server.state().getJSONArray("orders").getJSONObject(0).getString("total");
        assertEquals("1单\n¥" + total, figure(main, "进行中的订单"));
        assertEquals("1单\n¥" + total, figure(main, "阶段性未确认余额"));
        // A new order counts as in progress and unconfirmed, not as cancelled.
        assertEquals("0单\n¥0", figure(main, "取消"));

        click(main, R.id.bottom_ll_user);
        // The report tab is tapped with `performClick` directly, so the switch to the order tab
        // below follows at once.
        main.findViewById(R.id.bottom_ll_reportform).performClick();
        click(main, R.id.bottom_ll_order); // the report is left before its figures answer
    }

    @Test
    public void theWheelPicksEachRangeAndTheFiguresFollowIt() {
        MianActivity main = login();
        placeOrder(main, 200111, 20011, day(1), day(3), 1); // created today
        click(main, R.id.bottom_ll_reportform);
        LocalDate today = LocalDate.now();
        // This is the Monday of the current ISO week, or today if today is Monday. For example, a
        // Wednesday the 10th gives Monday the 8th.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        // The month is stepped back first and then day 1 is set, so a March 31 gives February 1
        // rather than overflowing.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(1);

        // Wheel rows in the order the headings confirm: 1 this week, 2 last week, 3 this month, 4
        // last month.
        pick(main, 1);
        assertEquals("本周运营总览  ( " + monday.format(MD) + " - " + today.format(MD) + " )", heading(main));
        assertEquals("1单", figure(main, "进行中的订单").split("\n")[0]);
        pick(main, 2);
        assertEquals("上周运营总览  ( " + monday.minusDays(7).format(MD) + " - " + monday.minusDays(1).format(MD)
                + " )", heading(main));
        // The order was created today, so it falls outside last week and the count drops to zero.
        assertEquals("0单", figure(main, "进行中的订单").split("\n")[0]);
        pick(main, 4);
        assertEquals("上月运营总览  ( " + lastMonth.format(MD) + " - "
                + lastMonth.withDayOfMonth(lastMonth.lengthOfMonth()).format(MD) + " )", heading(main));
        assertEquals("0单", figure(main, "进行中的订单").split("\n")[0]);
        pick(main, 3);
        assertEquals("本月运营总览  ( " + today.withDayOfMonth(1).format(MD) + " - " + today.format(MD) + " )",
                heading(main));
        assertEquals("1单", figure(main, "进行中的订单").split("\n")[0]);
    }

    /** Opens the date wheel, taps its row of the given index and confirms. */
    private static void pick(MianActivity main, int index) {
        click(main, R.id.img_riqi);
        View content = popup();
        WheelView<?> wheel = content.findViewById(R.id.view);
        // The wheel's adapter places `ArrayWheelAdapter.EMPTY_ROWS` rows ahead of the real items,
        // so the wanted index is shifted past them.
        wheel.performItemClick(null, index + ArrayWheelAdapter.EMPTY_ROWS, 0);
        click(content.findViewById(R.id.text_sure));
    }

    /** A finger drawn down the list from its top and lifted, as a user pulls to refresh. */
    private static void pull(View list) {
        // All four events share down time `t` and step 50 ms apart; the finger moves at x 100 from
        // y 10 down to y 400.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
        // Lets the refresh request and its answer run before figures are read.
        settle();
    }

    private static String heading(MianActivity main) {
        return main.<android.widget.TextView>findViewById(R.id.text_time).getText().toString();
    }

    /** The count and money lines shown under a row title. */
    private static String figure(MianActivity main, String title) {
        // Lines come from all visible text in screen order. The bound `i + 2 < lines.length`
        // ensures both the count and money lines exist; for example, a row titled "取消" followed by
        // "0单" and "¥0" yields "0单\n¥0".
        String[] lines = texts(main).split("\n");
        for (int i = 0; i + 2 < lines.length; i++) {
            if (lines[i].equals(title)) {
                return lines[i + 1] + "\n" + lines[i + 2];
            }
        }
        // The failure message carries the whole screen text so a renamed or missing row can be
        // seen.
        throw new AssertionError("no row " + title + " in\n" + texts(main));
    }
}
