/*
 * Drives BindPlatesActivity, whose plate keyboard opens in a popup, and checks the member's plates
 * on the server's Store after each step. The first test binds a plate by typing it and then
 * unbinds it through the row's popup menu. In the second, a plate already bound by another account
 * leads to VeriCarPlateActivity. The plate moves to the new account only once the frame and engine
 * numbers are given. Helpers find keys in the keyboard's grids, reach the latest popup through the
 * application's shadow, lay out a list so its rows exist, and poll with a 5 s limit.
 */
package com.lanlatro.epark.trinity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import parkserver.Members;

/**
 * Binding, verifying and unbinding plates on BindPlatesActivity, typed on its plate keyboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PlateJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void bindAPlateOnTheKeyboardThenUnbindIt() throws Exception {
        TestServers.signIn("13900002101", "pass2101");
        BindPlatesActivity screen = Robolectric.buildActivity(BindPlatesActivity.class).setup().get();
        // No plate yet: the add panel and its keyboard open.
        await(() -> screen.findViewById(R.id.bind_car_add_view).getVisibility() == View.VISIBLE);
        // The keyboard lives in the latest popup window, not in the activity's view tree, so it is
        // reached through popup().
        View keyboard = popup().getContentView();
        // Only the characters after the province are typed; the stored number below begins with 赣,
        // which the screen adds itself.
        type(keyboard, "E8K276");
        screen.findViewById(R.id.btn_add_car).performClick();
        await(() -> plates("13900002101").plates.size() == 1);
        assertEquals("赣E8K276", plates("13900002101").plates.get(0).number);
        RecyclerView list = screen.findViewById(R.id.bind_plates_recycler_view);
        // With one plate bound the adapter reports two items, one more than the plate count.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);

        // The plate row offers 解绑; choosing it unbinds the plate and the add panel opens again.
        layout(list);
        // The list was measured and laid out just before, so findViewHolderForAdapterPosition(0)
        // finds a row; otherwise it can return null.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> popup().getContentView().findViewById(R.id.list_plate_number) != null);
        ListView actions = popup().getContentView().findViewById(R.id.list_plate_number);
        assertEquals("解绑", actions.getAdapter().getItem(0));
        // Clicks the first action, 解绑, passing the list itself as the clicked view with position 0
        // and id 0.
        actions.performItemClick(actions, 0, 0);
        await(() -> plates("13900002101").plates.isEmpty());
        await(() -> screen.findViewById(R.id.bind_car_add_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPlateOfAnotherAccountIsBoundAfterVerifyingFrameAndEngineNumbers() throws Exception {
        TestServers.signIn("13900002102", "pass2102");
        // The first account binds the plate through the API and the reply's state must be 1. The
        // second account then signs in and tries the same plate.
        assertEquals(1, new ParkingApi().bindCarnum("赣E5N310", false, false, "", "").toBlocking().first().state);
        TestServers.signIn("13900002103", "pass2103");
        BindPlatesActivity screen = Robolectric.buildActivity(BindPlatesActivity.class).setup().get();
        await(() -> screen.findViewById(R.id.bind_car_add_view).getVisibility() == View.VISIBLE);
        type(popup().getContentView(), "E5N310");
        screen.findViewById(R.id.btn_add_car).performClick();

        // awaitStarted passes over started intents that have no component, so the verify screen is
        // what comes back.
        Intent verify = awaitStarted(screen);
        assertEquals(VeriCarPlateActivity.class.getName(), verify.getComponent().getClassName());
        VeriCarPlateActivity veri = Robolectric.buildActivity(VeriCarPlateActivity.class, verify).setup().get();
        assertEquals("赣E5N310", ((TextView) veri.findViewById(R.id.tx_veri_car_num)).getText().toString());
        View submit = veri.findViewById(R.id.btn_veri_car);
        ((EditText) veri.findViewById(R.id.et_frame_num)).setText("12345");
        ((EditText) veri.findViewById(R.id.et_engine_num)).setText("654321");
        // With a five-digit frame number the submit button stays disabled; one more digit enables
        // it.
        assertFalse("five of six frame digits", submit.isEnabled());
        ((EditText) veri.findViewById(R.id.et_frame_num)).setText("123456");
        assertTrue(submit.isEnabled());
        submit.performClick();
        await(veri::isFinishing);
        // After verifying, the screen finishes with RESULT_OK. On the server the plate is verified
        // on the new account, and the first account has none left.
        assertEquals(Activity.RESULT_OK, shadowOf(veri).getResultCode());
        assertTrue(plates("13900002103").plate("赣E5N310").verified);
        assertTrue(plates("13900002102").plates.isEmpty());

    }

    /**
     * Reads the server's Member record for a phone number; the tests use it for its plates.
     */
    private static Members.Member plates(String phone) {
        return TestServers.park().store.area(Members.class).of(TestServers.park().store.user(phone));
    }

    /** Types the characters after the province on the plate keyboard's letter and number keys. */
    public static void type(View keyboard, String chars) {
        GridView letters = keyboard.findViewById(R.id.gv_cars);
        GridView numbers = keyboard.findViewById(R.id.gv_nums);
        // Each character is looked up among the letter keys first and then the number keys; a
        // character on neither fails the assertion naming it.
        for (char c : chars.toCharArray()) {
            View key = key(letters, c);
            if (key == null) {
                key = key(numbers, c);
            }
            assertNotNull("key " + c, key);
            key.performClick();
        }
    }

    /**
     * Builds a new view for each adapter position with getView and a null convertView, and returns
     * the first TextView whose text is exactly the character, or null if none matches. The view
     * returned is this new one, not a child shown in the grid.
     */
    private static View key(GridView grid, char c) {
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, grid);
            if (view instanceof TextView && String.valueOf(c).equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /**
     * The popup is read from the application's shadow, so the latest window opened anywhere is
     * returned, whichever screen opened it.
     */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Measures and lays the group out at an exact 1080 by 1920, so a RecyclerView creates its
     * rows.
     */
    static void layout(ViewGroup view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls up to 5 s, idling the main looper between reads. Each getNextStartedActivity call
     * removes the intent it reads, so intents without a component are dropped on the way.
     */
    static Intent awaitStarted(Activity from) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        // Permission requests are skipped: the screen started is the one with a component.
        while (((next = shadowOf(from).getNextStartedActivity()) == null || next.getComponent() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("a screen was started", next);
        return next;
    }

    /**
     * Idles once before the first check, so work already posted runs before the condition is read.
     * It fails through assertTrue, naming the latest toast, once 5 s have passed.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
