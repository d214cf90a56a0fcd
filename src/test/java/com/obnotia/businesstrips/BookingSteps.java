package com.obnotia.businesstrips;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obnotia.businesstrips.activity.CalendarActivity;
import com.obnotia.businesstrips.activity.DetailActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.SearchListActivity;
import com.obnotia.bsahzql.R;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** Steps shared by the search, detail and price tests (not a test class). */
abstract class BookingSteps extends AppTestBase {

    /** Logs in and searches from the home tab with its default city and dates. */
    protected SearchListActivity openList() {
        MianActivity main = login();
        click(main, R.id.btn_search);
        SearchListActivity list = next(main, SearchListActivity.class);
        // The home tab also opened the update prompt (job 7), which these tests leave aside.
        while (shadowOf(list).getNextStartedActivity() != null) {
            continue;
        }
        return list;
    }

    /** The search list's rows, from its adapter (the header is row 0). */
    protected static View row(Activity list, int position) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        return ((ListAdapter) view.getAdapter()).getView(position, null, (ViewGroup) view);
    }

    /** The premises names the search list shows, in order. */
    protected static List<String> names(Activity list) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        List<String> names = new ArrayList<>();
        for (int i = 1; i < view.getAdapter().getCount() - 1; i++) {
            TextView name = row(list, i).findViewById(R.id.premisesName);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    protected static DetailActivity openDetail(SearchListActivity list, int position) {
        AdapterView<?> view = list.findViewById(R.id.list_search);
        view.performItemClick(row(list, position), position, position);
        return next(list, DetailActivity.class);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void returnTo(Activity parent, Activity child) {
        assertTrue("screen did not finish", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
        settle();
    }

    /** The view with this text under root, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup window a screen keeps in its "popu" field. */
    protected static View popup(Activity activity) {
        return ((PopupWindow) field(activity, "popu")).getContentView();
    }

    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The row of a list (a house or a product) that holds this text. */
    protected static View rowWith(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps a day (yyyy-MM-dd) on the calendar screen. */
    protected static void pickDay(CalendarActivity calendar, String date) {
        LocalDate day = LocalDate.parse(date);
        String month = day.getYear() + "年" + day.getMonthValue() + "月";
        ViewGroup months = calendar.findViewById(R.id.ll_months);
        boolean inMonth = false;
        for (int i = 0; i < months.getChildCount(); i++) {
            View child = months.getChildAt(i);
            if (child instanceof TextView) {
                inMonth = ((TextView) child).getText().toString().equals(month);
            } else if (inMonth) {
                ViewGroup week = (ViewGroup) child;
                for (int j = 0; j < week.getChildCount(); j++) {
                    String cell = ((TextView) week.getChildAt(j)).getText().toString().split("\n")[0];
                    if (cell.equals(String.valueOf(day.getDayOfMonth()))) {
                        click(week.getChildAt(j));
                        return;
                    }
                }
            }
        }
        throw new AssertionError(date + " not on the calendar");
    }
}
