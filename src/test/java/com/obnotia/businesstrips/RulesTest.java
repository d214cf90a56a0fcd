/*
 * Checks the date rules in `DateUtil`: weekday numbering and names, nights between dates, tenancy
 * wording in months and days, and day and month offsets. Dates are fixed in 2096, 2099 and 2100 so
 * leap and non-leap years and month and year ends are covered. It runs under Robolectric alone,
 * without the app test base or its server; only one assertion compares against today's date.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obnotia.mmh.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The base library's date rules (DateUtil). */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void weekNumbersRunFromMondayOneToSundaySeven() {
        String[] names = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < 7; i++) {
            // Offsets 0 to 6 from a Monday give each weekday once.
            String day = DateUtil.getAfterday("2099-06-01", i, "yyyy-MM-dd"); // 2099-06-01 is a Monday
            // Monday maps to 1 and Sunday to 7, with matching names.
            assertEquals(day, i + 1, DateUtil.getintWeek(day));
            assertEquals(names[i], DateUtil.getWeek(day));
        }
        // An unparsable date gives 0 rather than throwing.
        assertEquals(0, DateUtil.getintWeek("someday"));
    }

    @Test
    public void daysBetweenCountsNightsAcrossAMonthEnd() throws Exception {
        // Counts nights: January 30 to February 2 spans the month end as 3.
        assertEquals(3, DateUtil.daysBetween("2099-01-30", "2099-02-02"));
        // 2096 is a leap year, so February 29 lies between and the count is 2.
        assertEquals(2, DateUtil.daysBetween("2096-02-28", "2096-03-01"));
        // 2100 is a century year not divisible by 400, so it is not a leap year and the count is
        // 1.
        assertEquals(1, DateUtil.daysBetween("2100-02-28", "2100-03-01"));
        assertEquals(1, DateUtil.daysBetween("2099-12-31", "2100-01-01"));
    }

    @Test
    public void niceTenancyCountsMonthsThenDays() throws Exception {
        assertEquals("9天", DateUtil.niceTenancy("2099-03-01", "2099-03-10", "yyyy-MM-dd"));
        assertEquals("2个月", DateUtil.niceTenancy("2099-03-01", "2099-05-01", "yyyy-MM-dd"));
        // March 1 to May 11 counts whole months first (to May 1), then the 10 remaining days.
        assertEquals("2个月10天", DateUtil.niceTenancy("2099-03-01", "2099-05-11", "yyyy-MM-dd"));
        // January 31 to February 28 counts as one whole month, since February has no 31st.
        assertEquals("1个月", DateUtil.niceTenancy("20990131", "20990228", "yyyyMMdd"));
        // November 30 plus three months lands on February 28, 2100 (no 29th that year), leaving 1
        // day to March 1.
        assertEquals("3个月1天", DateUtil.niceTenancy("20991130", "21000301", "yyyyMMdd"));
    }

    @Test
    public void offsetsGoBackAcrossMonthAndYearEnds() throws Exception {
        assertEquals("2099-02-28", DateUtil.getAfterday("2099-03-01", -1, "yyyy-MM-dd"));
        // Seven days back from New Year 2100 crosses the year end to December 25.
        assertEquals("20991225", DateUtil.getAfterday("2100-01-01", -7, "yyyyMMdd"));
        // An unparsable date gives null.
        assertNull(DateUtil.getAfterday("not a date", -1, "yyyy-MM-dd"));
        assertEquals(LocalDate.now().minusDays(3).format(DateTimeFormatter.ISO_LOCAL_DATE),
                DateUtil.getAfterday(-3, "yyyy-MM-dd"));
        // One month back from March 31 lands on the last day of February, 28 in 2099.
        assertEquals("2099-02-28", DateUtil.getAftermonthday("2099-03-31", -1));
        assertEquals("2099-12-31", DateUtil.getAftermonthday("2100-01-31", -1));
        assertFalse(DateUtil.isLeapYear(2100));
        assertTrue(DateUtil.isLeapYear(2096));
        // The leap flag feeds the February length: false gives 28.
        assertEquals(28, DateUtil.getDaysOfMonth(DateUtil.isLeapYear(2100), 2));
        assertEquals(30, DateUtil.getDaysOfMonth(false, 11));
    }
}
