/*
 * Drives MianActivity's home tab through Robolectric against the server state that AppTestBase
 * keeps. The tests cover choosing a city on the wheel popup, setting check-in and check-out in
 * CalendarActivity, leaving and coming back to the tab, and the version prompt. Each test logs in
 * first. All but the two update tests set the static BusinessTripApplication.isFirst to false
 * beforehand, so that no update prompt takes the next started intent. Assertions read the server's
 * "tokens" object, which gains one entry per sign-in, and the SearchModel the application holds
 * for the search screen.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.model.SearchModel;
import com.obnotia.businesstrips.preferences.BTPreferences;
import com.obnotia.mmh.update.UpdateActivity;
import com.obnotia.mmh.util.DateUtil;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab, the calendar and the update prompt. */
public class HomeTest extends AppTestBase {

    @Test
    public void homePicksACityAndSearchesItForTheDates() {
        BusinessTripApplication.isFirst = false; // update prompt already seen in this run
        MianActivity main = login();
        // Before any pick, home shows the enterprise name and default city that came from the
        // sign-in.
        assertEquals("示例商旅企业", text(main, R.id.text_companyname));
        assertEquals("上海", text(main, R.id.text_search_city));

        click(main, R.id.rl_choosecity);
        // Index 1 is the second of the two cities the server lists, whose id the search model then
        // carries as 1002.
        View wheel = pickCity(1);
        click(wheel.getRootView().findViewById(R.id.text_sure));
        assertEquals("北京", text(main, R.id.text_search_city));

        click(main, R.id.btn_search);
        // getNextStartedActivity returns the search intent here because login() has already taken
        // the intents started before it.
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("北京", search.getStringExtra("CityName"));
        SearchModel model = BusinessTripApplication.getMsSearchModel();
        assertEquals(1002, (int) model.getCityId());
        // The default stay runs from tomorrow to the day after, stored as yyyyMMdd numbers; if
        // tomorrow is the 2nd of a month, startTime ends in 02 and endTime ends in 03.
        assertEquals(DateUtil.getAfterday(1, "yyyyMMdd"), String.valueOf(model.getStartTime()));
        assertEquals(DateUtil.getAfterday(2, "yyyyMMdd"), String.valueOf(model.getEndTime()));
    }

    @Test
    public void cancelledWheelKeepsTheCity() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        click(main, R.id.rl_choosecity);
        click(pickCity(1).getRootView().findViewById(R.id.text_cancle));
        assertEquals("上海", text(main, R.id.text_search_city));
        assertEquals(View.GONE, main.findViewById(R.id.popu_view).getVisibility());

        // A second activity is built directly, without the login helper, so its city list has not
        // arrived when the first tap comes.
        MianActivity again = Robolectric.buildActivity(MianActivity.class).setup().get();
        click(again, R.id.rl_choosecity); // before the cities answer: no wheel yet
        assertEquals(View.GONE, again.findViewById(R.id.popu_view).getVisibility());
        // By this tap the cities have answered, so the wheel opens and picking index 1 works as on
        // the logged-in activity.
        click(again, R.id.rl_choosecity);
        click(pickCity(1).getRootView().findViewById(R.id.text_sure));
        assertEquals("北京", text(again, R.id.text_search_city));
    }

    @Test
    public void returningToHomeLogsInAgainAndRefreshesTheEnterprise() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        assertEquals(2, server.state().getJSONObject("tokens").size()); // login screen, then home
        assertEquals(2, BusinessTripApplication.getCitylist().size());

        // The new name only reaches the app through the sign-in home makes on each return, which
        // takes the token count from 2 to 3 and rewrites the stored user.
        server.state().getJSONObject("enterprise").put("enterpriseName", "改名后的企业");
        click(main, R.id.bottom_ll_order);
        click(main, R.id.bottom_ll_main);
        assertEquals(3, server.state().getJSONObject("tokens").size());
        assertEquals("改名后的企业", BTPreferences.getInstance(main).getmUser().getEnterpriseInfo().getEnterpriseName());

        click(main, R.id.bottom_ll_order);
        // The tap is made by performClick, with a separate looper idle, so the next tab switch can
        // happen while the home sign-in is still pending; the test expects no failure from that
        // late answer.
        main.findViewById(R.id.bottom_ll_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.bottom_ll_order); // home is left before its refresh answers

        // Changing the server's password hash makes the next automatic sign-in on home fail, and
        // that error reaches the user as a toast.
        server.state().getJSONObject("enterprise").put("passwordMd5", "0");
        click(main, R.id.bottom_ll_order);
        click(main, R.id.bottom_ll_main);
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void calendarChangesTheDatesAndTheStayOnHome() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        // The default stay of one night, tomorrow to the day after, shows as 共1天.
        assertEquals("共1天", text(main, R.id.text_allday));

        // Check-out moves to today+5 while check-in stays at today+1, so the count is 5 - 1 = 4.
        pickDate(main, R.id.rl_lidian, 5);
        assertEquals(monthDay(5), text(main, R.id.text_lidianday));
        assertEquals("共4天", text(main, R.id.text_allday));

        // Check-in moves to today+3, which is still before check-out at today+5, so check-out is
        // kept and the count is 5 - 3 = 2.
        pickDate(main, R.id.ll_ruzhu, 3);
        assertEquals(monthDay(3), text(main, R.id.text_ruzhuday));
        assertEquals(monthDay(5), text(main, R.id.text_lidianday));
        assertEquals("共2天", text(main, R.id.text_allday));

        click(main, R.id.bottom_ll_user); // a new home view keeps the chosen dates
        click(main, R.id.bottom_ll_main);
        assertEquals("共2天", text(main, R.id.text_allday));
    }

    @Test
    public void checkInAfterCheckOutMovesCheckOutAndCheckOutCannotPrecedeCheckIn() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        // Check-in at today+6 is later than the default check-out at today+2, so check-out moves
        // to the day after check-in, today+7, and the stay is back to one night.
        pickDate(main, R.id.ll_ruzhu, 6);
        assertEquals(monthDay(7), text(main, R.id.text_lidianday));
        assertEquals("共1天", text(main, R.id.text_allday));

        click(main, R.id.rl_lidian);
        CalendarActivity calendar = next(main, CalendarActivity.class);
        assertTrue(texts(calendar), texts(calendar).contains("选择离店日期"));
        // substring(8) keeps the day-of-month digits at the end of the day string, and parseInt
        // drops a leading zero, so a string ending in 09 matches the cell labelled 9 over its
        // check-in line.
        View checkIn = withText(calendar.findViewById(R.id.ll_months), Integer.parseInt(day(6).substring(8)) + "\n入住");
        assertEquals(0, checkIn.getTop()); // two-line cells stay in their row
        // Choosing the check-in day itself as check-out is refused, so the calendar stays open
        // instead of finishing.
        pickDay(calendar, day(6));
        assertFalse(calendar.isFinishing());
    }

    @Test
    public void newerServerVersionPromptsOncePerRun() {
        // isFirst keeps its default here, so the first home visit after login compares versions
        // and starts UpdateActivity.
        MianActivity main = login();
        UpdateActivity update = next(main, UpdateActivity.class);
        assertTrue(texts(update), texts(update).contains("发现新版本 1.1.0"));
        assertTrue(texts(update), texts(update).contains("新增看房预约"));

        click(main, R.id.bottom_ll_order);
        click(main, R.id.bottom_ll_main);
        assertEquals(3, server.state().getJSONObject("tokens").size()); // home checked again
        // The second check signs in again but queues no second prompt.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The update button opens the server's download address with ACTION_VIEW and closes the
        // prompt.
        click(withText(update.getWindow().getDecorView(), "立即更新"));
        Intent download = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.example/businesstrips/app-1.1.0.apk", download.getDataString());
        assertTrue(update.isFinishing());
    }

    @Test
    public void serverVersionNotAboveTheAppsGivesNoPrompt() {
        // With intVersion set to 1 the server version does not count as newer, so login brings
        // only the two sign-ins and starts nothing after them.
        server.state().getJSONObject("update").put("intVersion", 1);
        MianActivity main = login();
        assertEquals(2, server.state().getJSONObject("tokens").size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Taps the wheel's row of the given city and returns the wheel. */
    private static View pickCity(int index) {
        // The adapter puts EMPTY_ROWS padding rows before the real items, so the city at index
        // sits at EMPTY_ROWS + index.
        WheelView<?> wheel = (WheelView<?>) popup().findViewById(R.id.view);
        wheel.performItemClick(null, ArrayWheelAdapter.EMPTY_ROWS + index, 0);
        return wheel;
    }

    /** Opens the calendar from the home tab's check-in or check-out and picks today + days. */
    private static void pickDate(MianActivity main, int row, int days) {
        click(main, row);
        CalendarActivity calendar = next(main, CalendarActivity.class);
        // day(days) is today + days, in the form the calendar uses for its cells.
        pickDay(calendar, day(days));
        // returnTo hands the calendar back to main, whose date labels the callers then check.
        returnTo(main, calendar);
    }

    private static String monthDay(int days) {
        // Formats today + days as month and day without leading zeros, the form home uses for its
        // date labels.
        return DateUtil.getAfterday(days, "M月d日");
    }
}
