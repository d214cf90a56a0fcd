package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;

import com.obnotia.businesstrips.view.RangeSeekBar;
import com.obnotia.mmh.util.CheckMobile;
import com.obnotia.mmh.util.DateUtil;
import com.obnotia.mmh.util.MD5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** The base library's rules (DateUtil, MD5, CheckMobile) and the price range bar's values. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void datesConvertBetweenTheirForms() {
        assertEquals(20990305L, DateUtil.DataToMillData("2099-03-05"));
        assertEquals("2099-03-05", DateUtil.DataToData(20990305L));
        long mill = DateUtil.DataToMill("2099-03-05");
        assertEquals("2099-03-05", DateUtil.millToData(mill));
        assertEquals(20990305, DateUtil.millToDatato(mill));
        assertEquals(mill, DateUtil.DataToMillTo("20990305"));
        assertEquals("03", DateUtil.getyearmonthday("2099-03-05", "MM"));
        assertEquals("5", DateUtil.getyearmonthday("2099-03-05", "d"));
        // no lenient dates: a 13th month is refused, not rolled over
        assertEquals(0L, DateUtil.DataToMillData("2099-13-05"));
        assertEquals("", DateUtil.getyearmonthday("2099-13-05", "MM"));
    }

    @Test
    public void weekNumbersRunFromMondayOneToSundaySeven() {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            String day = DateUtil.getAfterday("2099-06-01", i, "yyyy-MM-dd"); // 2099-06-01 is a Monday
            assertEquals(day, i + 1, DateUtil.getintWeek(day));
            assertEquals(names[i], DateUtil.getWeek(day));
        }
        assertEquals(0, DateUtil.getintWeek("someday"));
    }

    @Test
    public void daysBetweenCountsNightsAcrossAMonthEnd() throws Exception {
        assertEquals(3, DateUtil.daysBetween("2099-01-30", "2099-02-02"));
        assertEquals(2, DateUtil.daysBetween("2096-02-28", "2096-03-01"));
        assertEquals(1, DateUtil.daysBetween("2100-02-28", "2100-03-01"));
        assertEquals(1, DateUtil.daysBetween("2099-12-31", "2100-01-01"));
    }

    @Test
    public void niceTenancyCountsMonthsThenDays() throws Exception {
        assertEquals("9天", DateUtil.niceTenancy("2099-03-01", "2099-03-10", "yyyy-MM-dd"));
        assertEquals("2个月", DateUtil.niceTenancy("2099-03-01", "2099-05-01", "yyyy-MM-dd"));
        assertEquals("2个月10天", DateUtil.niceTenancy("2099-03-01", "2099-05-11", "yyyy-MM-dd"));
        assertEquals("1个月", DateUtil.niceTenancy("20990131", "20990228", "yyyyMMdd"));
        assertEquals("3个月1天", DateUtil.niceTenancy("20991130", "21000301", "yyyyMMdd"));
    }

    @Test
    public void offsetsGoBackAcrossMonthAndYearEnds() throws Exception {
        assertEquals("2099-02-28", DateUtil.getAfterday("2099-03-01", -1, "yyyy-MM-dd"));
        assertEquals("20991225", DateUtil.getAfterday("2100-01-01", -7, "yyyyMMdd"));
        assertNull(DateUtil.getAfterday("not a date", -1, "yyyy-MM-dd"));
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ISO_LOCAL_DATE),
                DateUtil.getAfterday(-3, "yyyy-MM-dd"));
        assertEquals("2099-02-28", DateUtil.getAftermonthday("2099-03-31", -1));
        assertEquals("2099-12-31", DateUtil.getAftermonthday("2100-01-31", -1));
        assertFalse(DateUtil.isLeapYear(2100));
        assertTrue(DateUtil.isLeapYear(2096));
        assertEquals(28, DateUtil.getDaysOfMonth(DateUtil.isLeapYear(2100), 2));
        assertEquals(30, DateUtil.getDaysOfMonth(false, 11));
    }

    @Test
    public void md5GivesTheKnownLowercaseDigest() throws Exception {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.MD5Encode("123456"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.MD5Encode(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.MD5Encode("中文"));
    }

    @Test
    public void mobilesAreElevenDigitsFrom13To19() {
        for (String ok : new String[]{"13800138000", "15912345678", "19912345678"}) {
            assertTrue(ok, CheckMobile.isMobileNO(ok));
        }
        for (String bad : new String[]{"12800138000", "1380013800", "138001380001", "+8613800138000",
                "138 0013 800", "1380013800a", "", null}) {
            assertFalse(bad, CheckMobile.isMobileNO(bad));
        }
    }

    @Test
    public void rangeBarReportsItsValuesWhenListenedToAndWhenDragged() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        RangeSeekBar<Integer> bar = new RangeSeekBar<>(0, 1500, context);
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> seen.add(min + "-" + max));
        assertEquals("[0-1500]", seen.toString());

        bar.SetThumb(900, 200); // either order
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> seen.add(min + "-" + max));
        bar.SetThumb(-100, 3000); // held to the bar's ends
        bar.setOnRangeSeekBarChangeListener((b, min, max) -> seen.add(min + "-" + max));
        assertEquals("[0-1500, 200-900, 0-1500]", seen.toString());

        // a bar whose line is 1500 px long: x = padding + value; drag the upper thumb from 1500 to 600
        bar.SetThumb(200, 1500);
        int padding = Math.round(30 * context.getResources().getDisplayMetrics().density);
        bar.layout(0, 0, 2 * padding + 1500, 100);
        seen.clear();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, padding + 1490, 45, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, padding + 600, 45, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, padding + 100, 45, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, padding + 100, 45, 0));
        assertEquals("[200-1490, 200-600, 200-200]", seen.toString()); // the upper thumb stops at the lower
    }
}
