package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;

import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.PriceCalendarActivity;
import com.obnotia.businesstrips.activity.PriceDetailActivity;
import com.obnotia.businesstrips.activity.PriceTrendActivity;
import com.obnotia.businesstrips.activity.WritOrderActivity;
import com.obnotia.bsahzql.R;
import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;

/** Job 13: price calendar, price trend and price detail. */
public class PriceTest extends BookingSteps {

    /** The seed's nightly base price: weekday or (Friday and Saturday nights) weekend. */
    private static int night(String date, int weekday, int weekend) {
        DayOfWeek day = LocalDate.parse(date).getDayOfWeek();
        return day == DayOfWeek.FRIDAY || day == DayOfWeek.SATURDAY ? weekend : weekday;
    }

    @Test
    public void aShortStayProductShowsItsNightlyPricesOnACalendar() {
        DetailActivity detail = openDetail(openList(), 1);
        String start = detail.getIntent().getStringExtra("startTime");
        String end = detail.getIntent().getStringExtra("endTime");
        click(rowWith(detail, "商旅特惠").findViewById(R.id.rl_shortprice));
        PriceCalendarActivity calendar = next(detail, PriceCalendarActivity.class);
        String shown = texts(calendar);
        assertTrue(shown, shown.contains("入住 " + start + "    离店 " + end + "\n"));
        String day = String.valueOf(LocalDate.parse(start).getDayOfMonth());
        assertTrue(shown, shown.contains("\n" + day + "\n¥" + night(start, 450, 520) + "\n"));
        assertTrue(shown, shown.contains("\n离店\n"));
    }

    @Test
    public void aLongStayProductShowsItsMonthlyPriceTrend() {
        DetailActivity detail = openDetail(openList(), 1);
        LocalDate start = LocalDate.parse(detail.getIntent().getStringExtra("startTime"));
        click(rowWith(detail, "长租月付").findViewById(R.id.rl_longprice));
        PriceTrendActivity trend = next(detail, PriceTrendActivity.class);
        ListView months = trend.findViewById(R.id.price_list);
        assertEquals(12, months.getCount());
        @SuppressWarnings("unchecked")
        Map<String, String> first = (Map<String, String>) months.getAdapter().getItem(0);
        int month = start.getMonthValue();
        assertEquals(start.getYear() + "年" + month + "月", first.get("date"));
        boolean high = month == 1 || month == 2 || month == 7 || month == 8;
        assertEquals("¥" + (high ? 10100 : 9800) + "/月", first.get("price"));
    }

    @Test
    public void aMinimumStayMovesTheCheckOutAndTheOrderFormDetailsEveryNight() {
        DetailActivity detail = openDetail(openList(), 1);
        String start = detail.getIntent().getStringExtra("startTime");
        click(rowWith(detail, "连住优惠").findViewById(R.id.rl_yuding));
        assertTrue(dialogTexts(), dialogTexts().contains("该产品至少入住3天，如需预订，请修改时间。"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.btn_save));
        WritOrderActivity order = next(detail, WritOrderActivity.class);
        assertEquals(DateUtil.getAfterday(start, 3, "yyyy-MM-dd"), order.getIntent().getStringExtra("endTime"));

        click(order, R.id.img_dimispopu);
        click(order, R.id.ll_pricedetail);
        PriceDetailActivity prices = next(order, PriceDetailActivity.class);
        StringBuilder rows = new StringBuilder();
        int total = 0;
        for (int i = 0; i < 3; i++) {
            String day = DateUtil.getAfterday(start, i, "yyyy-MM-dd");
            int price = Math.round(night(day, 480, 560) * 0.85f);
            rows.append(day).append("\n¥").append(price).append("\n");
            total += price;
        }
        String shown = texts(prices);
        assertTrue(shown, shown.contains(rows));
        assertTrue(shown, shown.contains("共3晚   合计 ¥" + total + "\n"));
    }
}
