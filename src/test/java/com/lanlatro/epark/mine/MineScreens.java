package com.lanlatro.epark.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.main.adapter.MineAdapter;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import com.lanlatro.epark.TestServers;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/** Reaching the screens of the mine tab as a user does, and waiting for answers of the server stand-in. */
final class MineScreens {

    private MineScreens() {
    }

    /** Idles the main looper until the condition holds, failing after five seconds. */
    static void await(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time because the server answers from outside the main looper,
        // so real time has to pass between idles.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper is idled before each check, so a condition met by pending main-thread
            // work returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an unchecked failure, because callers declare no checked
                // exceptions.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Opens the main screen, shows the mine tab and taps the item with this flag; the screen it starts. */
    static Intent tapMineItem(String flag) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.main_tab);
        // Child 3 of the tab group is the mine tab.
        tabs.getChildAt(3).performClick();
        // Idling lets the tab switch and the first binding of the list run before the adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.mine_recycler_view);
        MineAdapter adapter = (MineAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ItemConfigure item = adapter.getShowItem(i);
            if (flag.equals(item.getFlag())) {
                // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
                // the row is scrolled into view before its holder is fetched.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                // The one-element array lets the lambda store the intent, since a lambda cannot
                // assign a captured local.
                Intent[] next = new Intent[1];
                // Permission requests of the main screen are skipped: the screen is what the item opens.
                await(flag + " opened a screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                        && next[0].getComponent() != null);
                return next[0];
            }
        }
        // This is reached when no shown item carries the flag, including an empty list.
        throw new AssertionError("no mine item " + flag);
    }

    /**
     * Taps the view and lets the main looper run, so a ButterKnife click guard that blocks taps
     * until the looper runs is released before the next test.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the activity starts, waited for; permission requests are skipped. */
    static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        await("a screen started", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }

    /**
     * The screen is built through setup and then idled, so work posted during creation has run
     * before the test reads its views.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The texts of all TextViews under the view, joined by "|". */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible view is skipped with all its children, so hidden texts never appear in the
        // joined string.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Texts are visited depth-first with a trailing bar; a row with labels "优惠券" and "2"
            // gives "优惠券|2|".
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A car of this member parked 90 minutes on a free berth (or in the first lot), left and was
     * paid in full by the member: an invoiceable payment. The order.
     */
    static Orders.Order paidOrder(String phone, String plate, boolean road) {
        Store store = TestServers.park().store;
        // The store's lock is held so these changes cannot interleave with other code that locks
        // the store.
        synchronized (store) {
            Members.Member member = store.area(Members.class).of(store.user(phone));
            Orders orders = store.area(Orders.class);
            Places places = store.area(Places.class);
            // The car arrived 90 minutes ago: 90 * 60000 = 5,400,000 ms, kept long by the L.
            long in = store.now() - 90 * 60000L;
            Orders.Order order = null;
            if (road) {
                for (Places.Section section : places.sections) {
                    for (Places.Berth berth : section.berths) {
                        // The check on order == null keeps only the first free berth; later free
                        // berths get no car.
                        if (order == null && orders.parkedOn(berth) == null) {
                            order = orders.arrive(berth, plate, "1", in);
                        }
                    }
                }
            } else {
                order = orders.enterLot(places.lots.get(0), plate, in);
            }
            orders.leave(order);
            // The member settles the full amount due at this moment, so the order owes nothing
            // afterwards.
            orders.settle(order, order.due(store.now()), "支付宝", store.now(), member);
            return order;
        }
    }

    static Members.Member member(String phone) {
        Store store = TestServers.park().store;
        synchronized (store) {
            return store.area(Members.class).of(store.user(phone));
        }
    }
}
