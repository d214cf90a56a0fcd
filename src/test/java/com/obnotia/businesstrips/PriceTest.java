/*
 * Checks the price screens opened from a premises' detail page. A short-stay product shows a
 * night-by-night calendar, and a long-stay product shows a twelve-month price trend. Both tests
 * open the first list row's detail and read its check-in date from the detail's intent. That date
 * fixes the expected nightly or monthly seed price, so the tests hold on any run date.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.PriceCalendarActivity;
import com.obnotia.businesstrips.activity.PriceTrendActivity;
import com.obnotia.bsahzql.R;

import org.junit.Test;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

/** Price calendar and price trend (the price detail: OrderFormTest). */
public class PriceTest extends AppTestBase {

    /** The seed's nightly base price: weekday or (Friday and Saturday nights) weekend. */
    private static int night(String date, int weekday, int weekend) {
        // The date is ISO `yyyy-MM-dd`. For example, 2099-06-05 is a Friday (2099-06-01 being a
        // Monday), so it takes the weekend price.
        DayOfWeek day = LocalDate.parse(date).getDayOfWeek();
        return day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY ? weekend : weekday;
    }

    @Test
    public void aShortStayProductShowsItsNightlyPricesOnACalendar() {
        // The detail's intent carries the start and end dates the list passed on, and these are
        // the dates the calendar must show.
        DetailActivity detail = openDetail(openList(), 1);
        String start = detail.getIntent().getStringExtra("startTime");
        String end = detail.getIntent().getStringExtra("endTime");
        // `rowWith` picks the product row containing that text, and the tap goes to that row's
        // short-price cell, not to the row itself.
        click(rowWith(detail, "商旅特惠").findViewById(R.id.rl_shortprice));
        PriceCalendarActivity calendar = next(detail, PriceCalendarActivity.class);
        String shown = texts(calendar);
        // The header joins the two dates with four spaces and ends the line, so a change in
        // spacing fails this check.
        assertTrue(shown, shown.contains("入住 " + start + "    离店 " + end + "\n"));
        String day = String.valueOf(LocalDate.parse(start).getDayOfMonth());
        // The check-in cell reads as a day-of-month line followed by a price line. For example, a
        // start of 2099-06-05 must show "\n5\n¥520\n".
        assertTrue(shown, shown.contains("\n" + day + "\n¥" + night(start, 450, 520) + "\n"));
        // The check-out day's cell is labelled on its own line rather than priced.
        assertTrue(shown, shown.contains("\n离店\n"));
    }

    @Test
    public void aLongStayProductShowsItsMonthlyPriceTrend() {
        DetailActivity detail = openDetail(openList(), 1);
        LocalDate start = LocalDate.parse(detail.getIntent().getStringExtra("startTime"));
        click(rowWith(detail, "长租月付").findViewById(R.id.rl_longprice));
        PriceTrendActivity trend = next(detail, PriceTrendActivity.class);
        ListView months = trend.findViewById(R.id.price_list);
        // The trend always lists twelve months, whatever the start date.
        assertEquals(12, months.getCount());
        @SuppressWarnings("unchecked")
        Map<String, String> first = (Map<String, String>) months.getAdapter().getItem(0);
        int month = start.getMonthValue();
        assertEquals(start.getYear() + "年" + month + "月", first.get("date"));
        // January, February, July and August take the higher monthly price. For example, a start
        // in July expects "¥10100/月".
        boolean high = month == 1 || month == 2 || month == 7 || month == 8;
        assertEquals("¥" + (high ? 10100 : 9800) + "/月", first.get("price"));
    }
}
