package com.lanlatro.epark.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlatro.epark.pub.shangrao.R;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Waits for asynchronous work of the app: requests run on RxJava's io thread, answers on main. */
public final class Flow {

    private Flow() {
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Waiting is bounded at five seconds.
        long end = System.currentTimeMillis() + 5000;
        boolean done;
        // The condition is checked before each idle, and the last check is what gets asserted. A
        // condition that turns true at the deadline still passes.
        while (!(done = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the io thread time to post its answer to the main looper.
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for: " + what, done);
    }

    /** Taps an item of the bottom choice popup (PlatePopupPresenter) that is showing. */
    public static void choose(int position) {
        // This is the application's most recent popup; it fails unless one is showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("choice popup showing", popup != null && popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.list_plate_number);
        // The row view comes from the adapter, and the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling runs the work the item click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
