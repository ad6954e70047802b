/*
 * Runs FastParkLotSubActivity against the park server after giving a member a bound plate, a
 * balance and an open lot order on the Store. It then checks the first pager page, clicks its lock
 * and pay switches, and watches the order and member fields change on the server. The car's
 * leaving is driven on the store directly, and the nearby-lots list is compared with the store's
 * lot count. The class also holds the await that ChargingJobTest and MonthCardJobTest import.
 */
package com.lanlatro.epark.trinity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.FastParkLotSubActivity;
import com.lanlatro.epark.trinity.widget.SwitchView;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/**
 * The parking-lot job: the member's lot order on the pager with its fee, locking and unlocking it,
 * the auto-pay switch that pays it from the balance when the car leaves, and the nearby lots below.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkLotJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void lotOrderShowsWithItsFeeLocksUnlocksAndSwitchesAutoPayBesideTheNearbyLots() throws Exception {
        TestServers.signIn("13900002501", "lot123");
        Store store = TestServers.park().store;
        Members.Member member = store.area(Members.class).of(store.user("13900002501"));
        member.balance = 10000;
        // Binds the plate through the app's own API; toBlocking().first() waits for the server's
        // single reply before the order is made.
        new ParkingApi().bindCarnum("赣E2L501", true, false, "", "").toBlocking().first();
        Places.Lot lot = store.area(Places.class).lot("2002");
        // The order starts 95 minutes before the server's clock. The fee is then taken from the
        // server's own due, so the screen is compared with the server's figure rather than a fixed
        // sum.
        Orders.Order order = store.area(Orders.class).enterLot(lot, "赣E2L501", store.now() - 95 * 60000L);
        long due = order.due(store.now());

        FastParkLotSubActivity activity = Robolectric.buildActivity(FastParkLotSubActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.park_list_pager_bottom);
        await(() -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);
        View page = pager.getChildAt(0);
        assertEquals("赣E2L501", text(page, R.id.park_list_car_plate));
        assertEquals(lot.name, text(page, R.id.park_list_address));
        // due is in hundredths: for 1050, due / 100 is 10 and due % 100 is 50, so "10.50元"; %02d
        // keeps 5 as "05".
        assertEquals(String.format("%d.%02d元", due / 100, due % 100), text(page, R.id.park_list_park_amount));

        SwitchView lock = page.findViewById(R.id.park_list_lock_switch);
        lock.performClick();
        // Each click flips order.locked on the server; waiting for true and then false checks both
        // the lock and the unlock.
        await(() -> order.locked);
        lock.performClick();
        await(() -> !order.locked);

        SwitchView pay = page.findViewById(R.id.park_list_pay_switch);
        pay.performClick();
        await(() -> member.autoPay);
        // Leaving, the car on the member's plate is paid from the balance.
        store.area(Orders.class).leave(order);
        assertEquals(Orders.DONE, order.state);
        assertEquals(10000 - order.paid, member.balance);

        RecyclerView nearby = ((PullToRefreshRecyclerView) activity.findViewById(R.id.park_list_recycler_view))
                .getRefreshableView();
        // The nearby list fills after its load returns and must hold one row for each lot in the
        // store.
        await(() -> nearby.getAdapter().getItemCount() == store.area(Places.class).lots.size());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Checks the condition on the test thread and, between checks, idles the main looper and
     * sleeps 20 ms, so callbacks and replies posted to it can run. After 15 s it fails with the
     * latest toast text, which shows a server refusal if there was one. The final idle lets work
     * queued by the last step run before the caller asserts.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
