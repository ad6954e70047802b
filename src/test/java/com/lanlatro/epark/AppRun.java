/*
 * Walks the app's start path under Robolectric and prints the visible texts of each screen it
 * reaches. From StartActivity it follows each started screen intent, pages through the guide and
 * taps its button. Only the guide leads on; any other screen ends the walk, and on the main screen
 * every tab is tapped and printed.
 */
package com.lanlatro.epark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.login.ui.activity.GuideActivity;
import com.lanlatro.epark.login.ui.activity.StartActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the server stand-in, launches the app from its launcher as a
 * phone would and prints each screen it reaches with the texts on it. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws Exception {
        System.out.println("server stand-in: " + TestServers.park().url());
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(screen);
        // awaitNext gives null when no screen intent turns up within five seconds, which ends the
        // loop below without building a further screen.
        Intent next = awaitNext(screen);
        while (next != null) {
            Class<?> type = Class.forName(next.getComponent().getClassName());
            // Passing the intent gives the new screen the same extras it would get on a phone.
            screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            idle();
            print(screen);
            if (screen instanceof GuideActivity) {
                ViewPager pager = screen.findViewById(R.id.guide_viewpager);
                // With three guide pages this moves from page 0 to 1 and then to 2. Idling after
                // each step runs what the page change posted.
                while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    idle();
                }
                screen.findViewById(R.id.guide_activity_btn).performClick();
                next = awaitNext(screen);
            } else {
                next = null;
            }
        }
        if (screen instanceof MainActivity) {
            RadioGroup tabs = screen.findViewById(R.id.main_tab);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                tabs.getChildAt(i).performClick();
                idle();
                // The sleep gives work on other threads time to answer, and the second idle
                // delivers those answers on the main looper before the texts are read.
                Thread.sleep(500);
                idle();
                System.out.println("-- tab " + ((TextView) tabs.getChildAt(i)).getText());
                print(screen);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Intents with no component are passed over, since only an intent naming a screen can be built
     * into the next activity.
     */
    private static Intent awaitNext(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            idle();
            Thread.sleep(20);
        }
        return null;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getName() + ": " + texts);
    }

    /**
     * Walks depth first. A view that is not VISIBLE hides its whole subtree, and empty texts are
     * left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
