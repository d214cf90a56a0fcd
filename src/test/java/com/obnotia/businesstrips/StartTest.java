/*
 * Exercises the welcome flow and the main activity. A first start shows the three-page guide with
 * its dot indicator. A later start with a completed login skips to the main screen, and a later
 * start without one goes to login. The bottom tabs swap the fragment in R.id.fragment and tint
 * only the selected icon, and the first back press only warns. The first two tests each start
 * WelcomeActivity twice, so the second start sees whatever the first one left behind in the same
 * test.
 */
package com.obnotia.businesstrips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnotia.bsahzql.R;
import com.obnotia.businesstrips.activity.LoginActivity;
import com.obnotia.businesstrips.activity.MianActivity;
import com.obnotia.businesstrips.activity.WelcomeActivity;
import com.obnotia.businesstrips.application.BusinessTripApplication;
import com.obnotia.businesstrips.fragment.FragmentForm;
import com.obnotia.businesstrips.fragment.FragmentMain;
import com.obnotia.businesstrips.fragment.FragmentOrder;
import com.obnotia.businesstrips.fragment.FragmentUser;
import com.obnotia.businesstrips.view.TintedBitmapDrawable;

import org.junit.Test;

/** The guide on first start and the later starts, and the main tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void guideOnFirstStartThenLaterStartsSkipToMain() {
        BusinessTripApplication.isFirst = false; // no update prompt in this run
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        // On a first start the guide container is visible.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.wel_lin).getVisibility());
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewpage);
        // Three guide pages, each with its own dot in the indicator row.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) welcome.findViewById(R.id.viewGroup)).getChildCount());
        assertSelected(welcome, 0);
        // Moving the pager to the last page moves the focused dot and the tint with it.
        pager.setCurrentItem(2);
        assertSelected(welcome, 2);

        click(welcome, R.id.btn_login);
        // The successful login from the guide is what lets the later start below go straight to
        // the main screen.
        LoginActivity login = next(welcome, LoginActivity.class);
        type(login, R.id.edit_account, ACCOUNT);
        type(login, R.id.edit_password, PASSWORD);
        click(login, R.id.btn_tologin);
        next(login, MianActivity.class);

        WelcomeActivity later = start(WelcomeActivity.class, null);
        // On the later start the guide stays hidden, and the main screen opens with the enterprise
        // name shown.
        assertEquals(View.GONE, later.findViewById(R.id.wel_lin).getVisibility());
        MianActivity main = next(later, MianActivity.class);
        assertTrue(texts(main), texts(main).contains("示例商旅企业"));
    }

    @Test
    public void laterStartWithoutPasswordOpensLoginAndItsGuideLinkShowsTheGuideAgain() {
        // Leaving the guide for the login screen, without logging in, is enough for the next start
        // to skip the guide.
        WelcomeActivity first = start(WelcomeActivity.class, null);
        click(first, R.id.btn_login);
        next(first, LoginActivity.class);
        WelcomeActivity later = start(WelcomeActivity.class, null);
        assertEquals(View.GONE, later.findViewById(R.id.wel_lin).getVisibility());
        LoginActivity login = next(later, LoginActivity.class); // account and password not stored

        // The login title's right-hand text is the link back to the guide, which shows the guide
        // container again.
        assertEquals("查看介绍", ((TextView) login.findViewById(R.id.righttext)).getText().toString());
        click(login, R.id.righttext);
        WelcomeActivity guide = next(login, WelcomeActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.wel_lin).getVisibility());
    }

    @Test
    public void tabsSwitchScreensAndTintTheSelectedIcon() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        // The four arrays run in parallel by index: tab, its icon, its label and the fragment it
        // shows. The loop ends on the main tab.
        int[] tabs = {R.id.bottom_ll_order, R.id.bottom_ll_reportform, R.id.bottom_ll_user, R.id.bottom_ll_main};
        int[] icons = {R.id.bottom_image_order, R.id.bottom_image_form, R.id.bottom_image_user, R.id.bottom_image_main};
        int[] labels = {R.id.bottom_text_order, R.id.bottom_text_form, R.id.bottom_text_user, R.id.bottom_text_main};
        Class<?>[] screens = {FragmentOrder.class, FragmentForm.class, FragmentUser.class, FragmentMain.class};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            // The tab's fragment must be the one now held in the R.id.fragment container.
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass());
            for (int j = 0; j < tabs.length; j++) {
                // Only the clicked tab has a selected label and an icon drawn as a
                // TintedBitmapDrawable; the other three are plain.
                boolean selected = j == i;
                assertEquals(selected, main.findViewById(labels[j]).isSelected());
                assertEquals(selected, ((ImageView) main.findViewById(icons[j])).getDrawable() instanceof TintedBitmapDrawable);
            }
            // The me tab must also show the enterprise name loaded after login.
            if (screens[i] == FragmentUser.class) {
                assertTrue(texts(main), texts(main).contains("示例商旅企业"));
            }
        }
    }

    @Test
    public void firstBackPressOnlyWarns() {
        BusinessTripApplication.isFirst = false;
        MianActivity main = login();
        main.onBackPressed(); // once only: a second press within 2 s exits the process
        // The first press only shows the exit warning toast and leaves the activity running.
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
    }

    /** The page's dot is focused and its image tinted; the others are plain. */
    private static void assertSelected(WelcomeActivity welcome, int page) {
        // Each dot is checked by the drawable resource its background was created from, read
        // through Robolectric's shadow.
        ViewGroup dots = (ViewGroup) welcome.findViewById(R.id.viewGroup);
        int[] images = {R.id.img1, R.id.img2, R.id.img3};
        for (int i = 0; i < 3; i++) {
            assertEquals(i == page ? R.drawable.page_indicator_focused : R.drawable.page_indicator_unfocused,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
            // Only the current page's guide image is tinted.
            assertEquals(i == page, ((ImageView) welcome.findViewById(images[i])).getDrawable() instanceof TintedBitmapDrawable);
        }
    }
}
