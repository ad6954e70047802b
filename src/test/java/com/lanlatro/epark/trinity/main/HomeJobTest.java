/*
 * Opens MainActivity after signing in and binding a plate, then looks up home-tab content by exact
 * visible text with a recursive view search. It steps the news strip through the looper's clock
 * and clicks items to see which activity each starts. It then puts the member's car on a berth
 * through the Orders store and builds a new MainActivity, after which road parking leads to
 * ParkingActivity instead of FastParkActivity. Each helper polls with a 5 s limit.
 */
package com.lanlatro.epark.trinity.main;

import static com.lanlatro.epark.TestServers.park;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.presenter.HomePresenter;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parkserver.Orders;
import parkserver.Places;

/**
 * The home tab: the server's base info (activities, articles), the member's bound plates and
 * current road order, and its items opening their screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    @BeforeClass
    public static void servers() {
        park();
    }

    @Test
    public void homeTabShowsBaseInfoPlatesAndOrdersAndItsItemsOpenTheirScreens() throws Exception {
        TestServers.signIn("13900001901", "abc123");
        new ParkingApi().bindCarnum("赣E19019", true, false, "", "").toBlocking().first();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        // The bound plate shows split as "赣E · 19019"; the TextView found is kept and clicked
        // later.
        View plate = await(main, "赣E · 19019");
        assertNotNull(find(main.getWindow().getDecorView(), "新用户注册送停车券"));
        assertNotNull(find(main.getWindow().getDecorView(), "中山路新增智慧泊位"));
        // The empty view is hidden once the home data has arrived.
        assertEquals(View.GONE, main.findViewById(com.lanlatro.epark.pub.shangrao.R.id.home_empty_view).getVisibility());
        // The 快报 strip shows the server's news.
        assertEquals("中山路新增智慧泊位", ((TextView) main.findViewById(R.id.item_home_newsflash_title)).getText().toString());
        // Every 3 s the strip moves on to the next news, the third one included.
        ViewSwitcher news = main.findViewById(R.id.item_home_newsflash_switch);
        // idleFor moves the main looper's clock on 3 s, so the strip's timed switch runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("新能源车停车费减半", ((TextView) news.getCurrentView().findViewById(R.id.item_home_newsflash_title)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric counts the shown view on its own, so both of the strip's views are read.
        assertTrue((((TextView) news.getChildAt(0).findViewById(R.id.item_home_newsflash_title)).getText() + "|"
                + ((TextView) news.getChildAt(1).findViewById(R.id.item_home_newsflash_title)).getText()).contains("春节期间停车指南"));

        // click climbs from the plate text to the nearest parent with a click listener.
        assertOpens(main, plate, BindPlatesActivity.class);
        assertOpens(main, find(main.getWindow().getDecorView(), "停车记录"), RefreshStopRecordingActivity.class);
        // No car parked: road parking opens the pay-to-park screen.
        assertOpens(main, find(main.getWindow().getDecorView(), "路边停车"), FastParkActivity.class);
        Intent merchant = assertOpens(main, find(main.getWindow().getDecorView(), "商户服务"), WebViewActivity.class);
        // Checked only as a prefix, so further query parameters after source=APP still pass.
        assertTrue(merchant.getStringExtra("url").startsWith(park().url() + "/page/merchant.html?source=APP"));

        // With a car of the member on a berth, road parking opens the screen of the current orders.
        park().store.area(Orders.class).apply(park().store.area(Places.class).berth("101001"),
                park().store.user("13900001901").id, "赣E19019", "1");
        // A new MainActivity is built so the home tab loads again with the order in place.
        main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s for HomePresenter.isRoadParkingOpen() to return true before the click.
        while (!HomePresenter.isRoadParkingOpen() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertOpens(main, find(main.getWindow().getDecorView(), "路边停车"), ParkingActivity.class);
    }

    /**
     * Clicks the view, then polls up to 5 s for a started intent with a component. Each read
     * removes the intent it returns. It asserts the class of the screen started and returns that
     * intent for further checks.
     */
    static Intent assertOpens(Activity activity, View view, Class<?> screen) throws InterruptedException {
        click(view);
        Intent next;
        long end = System.currentTimeMillis() + 5000;
        // Road parking first asks the server whether an order counts down: the screen opens on its answer.
        while (((next = shadowOf(activity).getNextStartedActivity()) == null || next.getComponent() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(screen.getSimpleName() + " opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    static void click(View view) {
        // Walks up getParent until a view has a click listener. After the click it idles the main
        // looper once, so posted work runs.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View await(Activity activity, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        View found;
        while ((found = find(activity.getWindow().getDecorView(), text)) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(text + " shown", found);
        return found;
    }

    /**
     * Depth-first search in child order that skips any view not VISIBLE together with its whole
     * subtree. Text must match exactly, and the first match is returned, or null if there is none.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
