/*
 * Checks the launch route under Robolectric. Each launch builds StartActivity and polls its
 * started intents. The test goes through the guide pages to the guide button, then launches
 * StartActivity again and expects the main screen. On the main screen it taps the tabs one by one,
 * checking each label and that the fragment class the tab shows is visible.
 */
package com.lanlatro.epark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.main.ui.fragment.HomeFragmentSub;
import com.lanlatro.epark.main.ui.fragment.MineFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragmentSub;
import com.lanlatro.epark.main.ui.fragment.ParkServiceFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start job: StartActivity routes a first start through the guide to the main screen and a
 * later start straight to it; the main screen shows the four tabs of res/raw/configure.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    /**
     * The second launch runs in the same test, after the guide was passed, and is expected to go
     * straight to MainActivity.
     */
    @Test
    public void firstStartShowsTheGuideThenEveryStartOpensTheMainScreenWithItsTabs() throws Exception {
        Intent guide = startAndAwaitNext();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        ViewPager pager = guideActivity.findViewById(R.id.guide_viewpager);
        // Swiped page by page, as a user does: each page starts its own animation.
        while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        guideActivity.findViewById(R.id.guide_activity_btn).performClick();
        // The guide's button starts its next screen at once, so no waiting is needed here.
        Intent fromGuide = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), fromGuide.getComponent().getClassName());

        Intent main = startAndAwaitNext();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RadioGroup tabs = mainActivity.findViewById(R.id.main_tab);
        assertEquals(4, tabs.getChildCount());
        assertTabShows(mainActivity, tabs, 0, "首页", HomeFragmentSub.class);
        assertTabShows(mainActivity, tabs, 1, "附近", ParkNearViewFragmentSub.class);
        assertTabShows(mainActivity, tabs, 2, "服务", ParkServiceFragment.class);
        assertTabShows(mainActivity, tabs, 3, "我的", MineFragmentSub.class);
    }

    /** Starts the launcher as a phone would and waits for the screen it routes to. */
    private static Intent startAndAwaitNext() throws InterruptedException {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The route is polled for up to five seconds, idling the main looper and sleeping 20 ms
        // between tries so asynchronous start work can finish.
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        // Permission requests of earlier screens are skipped: the route is the screen intent.
        while (((next = shadowOf(start).getNextStartedActivity()) == null || next.getComponent() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After a timeout next is null, and this assertion fails with its message.
        assertNotNull("StartActivity routed on", next);
        return next;
    }

    private static void assertTabShows(MainActivity activity, RadioGroup tabs, int index, String name,
                                       Class<? extends Fragment> fragment) {
        RadioButton tab = (RadioButton) tabs.getChildAt(index);
        assertEquals(name, tab.getText().toString());
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The container must hold some fragment. The expected one is searched for separately
        // below, because other fragments may stay added but hidden.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertNotNull(shown);
        boolean found = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The class must match exactly, so a subclass of the expected fragment does not count.
            // It must also be visible after the click.
            if (f.getClass() == fragment && f.isVisible()) {
                found = true;
            }
        }
        assertTrue(name + " shows " + fragment.getSimpleName(), found);
    }
}
