/*
 * Drives the reservation screens end to end under Robolectric against the in-process park server
 * from TestServers. Each screen is built on its own, and the intent it started is taken with
 * getNextStartedActivity and used to build the next one. Results and server state are checked on
 * the store's member and order records. The store is also changed directly, by crediting balances,
 * booking through the request classes and moving its clock. The confirm helper finds a prompt
 * dialog by its exact message, presses it and returns the button label, so each business check is
 * asserted by the action it offers.
 */
package com.lanlatro.epark.parking;

import static com.lanlatro.epark.parking.WalletJobTest.await;
import static com.lanlatro.epark.parking.WalletJobTest.member;
import static com.lanlatro.epark.parking.WalletJobTest.screenText;
import static com.lanlatro.epark.trinity.home.PlateJobTest.popup;
import static com.lanlatro.epark.trinity.home.PlateJobTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.api.BerthBookRequest;
import com.lanlatro.epark.parking.api.CarPlateApi;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedApplyActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedCountActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedStopActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import parkserver.Members;
import parkserver.Orders;

/**
 * Reserving a berth: the areas with free berths, a section found by search, a plate bound from
 * the apply screen, the check and the confirmed booking (its fee taken from the balance), the
 * countdown and ending it, the pager keeping only running bookings, and the reservation records.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservedJobTest {

    /**
     * Starts the shared park server once for the class, before any test signs in.
     */
    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void aBerthIsReservedCountedDownEndedAndListedInTheRecords() throws Exception {
        // Both tests sign in as their own account, so balances and bookings from one test cannot
        // reach the other.
        TestServers.signIn("13900002205", "pass2205");
        Members.Member member = member("13900002205");
        // The account starts funded with 1000; after the confirmed booking it holds 800, so the
        // booking took 200.
        TestServers.park().store.area(Members.class).credit(member, 1000, "充值");

        Activity areas = Robolectric.buildActivity(ReservedStopActivity.class).setup().get();
        RecyclerView rows = ((PullToRefreshRecyclerView) areas.findViewById(R.id.ptr_coupon_stop)).getRefreshableView();
        await(() -> screenText(areas).contains("|信州区|"));
        assertFalse(screenText(areas).contains("暂无数据"));
        // Opening the first area loads its sections; the search is then started from this screen.
        rows.getChildAt(0).performClick();
        await(() -> screenText(areas).contains("|胜利路|"));
        areas.findViewById(R.id.ll_reserved_search).performClick();
        Intent searchIntent = shadowOf(areas).getNextStartedActivity();
        assertEquals(RefreshReservedSearchActivity.class.getName(), searchIntent.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(RefreshReservedSearchActivity.class, searchIntent).setup().get();
        RecyclerView found = ((PullToRefreshRecyclerView) search.findViewById(R.id.ptr_coupon_search)).getRefreshableView();
        // Waits for the unfiltered list before typing, so the filter acts on rows that are already
        // loaded.
        await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        ((EditText) search.findViewById(R.id.et_reserved_search)).setText("胜利");
        // The filter must both keep 胜利路 and drop 中山路 before the test goes on.
        await(() -> screenText(search).contains("|胜利路|") && !screenText(search).contains("|中山路|"));
        assertFalse(screenText(search).contains("暂无数据"));
        visibleChild(found, R.id.tx_to_apply_reserved).performClick();
        // The apply screen may start after the click returns, so the test polls before taking the
        // intent.
        await(() -> shadowOf(search).peekNextStartedActivity() != null);
        Intent applyIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(ReservedApplyActivity.class.getName(), applyIntent.getComponent().getClassName());

        Activity apply = Robolectric.buildActivity(ReservedApplyActivity.class, applyIntent).setup().get();
        assertTrue(screenText(apply).contains("胜利路"));
        // Spaces are removed because the berth text may be spaced out, as the plate is on this
        // screen.
        String berth = ((TextView) apply.findViewById(R.id.tx_reserved_berth)).getText().toString().replace(" ", "");
        assertTrue(berth, berth.contains("102"));
        // No plate yet: one is bound through the screen's link and comes back selected.
        assertTrue(apply.findViewById(R.id.tx_car_bind).isShown());
        apply.findViewById(R.id.tx_car_bind).performClick();
        // The bind screen is started for a result, so its answer has to be delivered back to the
        // apply screen by hand.
        ShadowActivity.IntentForResult bindIntent = shadowOf(apply).getNextStartedActivityForResult();
        Activity bind = Robolectric.buildActivity(BindCarPlateActivityNew.class, bindIntent.intent).setup().get();
        await(() -> bind.findViewById(R.id.bind_car_add_view).isShown());
        // The plate is typed through the popup keyboard that the bind screen opens.
        type(popup().getContentView(), "E22051");
        bind.findViewById(R.id.btn_add_car).performClick();
        RecyclerView bound = bind.findViewById(R.id.bind_plates_recycler_view);
        // Waits until the list holds two rows after the add, which shows the new plate has been
        // stored.
        await(() -> bound.isShown() && bound.getAdapter().getItemCount() == 2);
        bind.findViewById(R.id.back_btn).performClick();
        // Robolectric does not route results between activities built separately, so the bind
        // screen's result code and intent are passed to the apply screen here.
        shadowOf(apply).receiveResult(bindIntent.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        await(() -> screenText(apply).contains("赣 E 2 2 0 5 1"));
        // A car size has to be chosen before the apply button is enabled.
        apply.findViewById(R.id.rb_small).performClick();
        assertTrue(apply.findViewById(R.id.btn_to_apply).isEnabled());
        apply.findViewById(R.id.btn_to_apply).performClick();
        // The two prompts come in order: first the daily-limit question, then the success notice.
        // A prompt that does not appear makes await time out.
        confirm("每天可预约3次，确认要预约吗？");
        confirm("预约成功");
        assertEquals(800, member.balance);
        Intent countIntent = shadowOf(apply).getNextStartedActivity();
        assertEquals(ReservedCountActivity.class.getName(), countIntent.getComponent().getClassName());

        Activity count = Robolectric.buildActivity(ReservedCountActivity.class, countIntent).setup().get();
        TextView plate = count.findViewById(R.id.tx_car_num);
        // The countdown shows the plate without the spaces used on the apply screen.
        await(() -> "赣E22051".equals(plate.getText().toString()));
        count.findViewById(R.id.btn_end_reserved).performClick();
        confirm("您确定要结束车位预约吗？");
        confirm("预约已结束");

        // A second booking runs out: neither stays on the reserve screen's pager, and the records
        // show the one that ran out as completed.
        ResReservedApplyInfo free = new BerthBookRequest().getAvailableBerth("1002").toBlocking().first();
        // This booking bypasses the screens by booking the free berth of area 1002 through the
        // API, so only the clock decides when it ends.
        new BerthBookRequest().bookBerth("赣E22051", free.berthcode, "1").toBlocking().first();
        // Moves the server clock on 16 minutes (960000 ms), far enough for the booking to have run
        // out when the screens ask.
        TestServers.park().store.advanceClock(16 * 60000L);
        Activity again = Robolectric.buildActivity(ReservedStopActivity.class).setup().get();
        await(() -> ((ViewPager) again.findViewById(R.id.vp_reserved)).getAdapter() != null);
        // The pager's container is hidden once its adapter is set, because no booking is still
        // running.
        assertEquals(View.GONE, again.findViewById(R.id.rl_viewpager).getVisibility());

        // The records must show the expired booking as completed and must not show it as owing a
        // payment.
        Activity records = Robolectric.buildActivity(RefreshReservedRecordActivity.class).setup().get();
        await(() -> screenText(records).contains("|已完成|"));
        assertTrue(screenText(records).contains("胜利路"));
        assertTrue(screenText(records).contains("赣E22051"));
        assertFalse(screenText(records).contains("待补缴"));
    }

    @Test
    public void theBookingChecksOfferRechargeArrearsPaymentOrATipByTheirCodes() throws Exception {
        // Each prompt is reached by removing the cause of the previous one, so the checks are seen
        // in order: balance, arrears, running booking, unbound plate.
        TestServers.signIn("13900002206", "pass2206");
        Members.Member member = member("13900002206");
        // The plate is bound first, so the first check that fails is the empty balance.
        new ParkingApi().bindCarnum("赣E22061", true, false, "", "").toBlocking().first();
        ResReservedApplyInfo info = new BerthBookRequest().getAvailableBerth("1004").toBlocking().first();
        // The apply screen takes the berth info under the "data" extra, the same way the search
        // screen hands it over.
        Intent intent = new Intent().putExtra("data", info);

        ReservedApplyActivity apply = Robolectric.buildActivity(ReservedApplyActivity.class, intent).setup().get();
        apply.findViewById(R.id.rb_big).performClick();
        apply.findViewById(R.id.btn_to_apply).performClick();
        // With a zero balance the big-car booking fails with a 2.00 shortfall, and the prompt's
        // button opens recharge.
        assertEquals("立即充值", confirm("余额不足2.00元，请先充值"));
        assertEquals(RechargeSubActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        TestServers.park().store.area(Members.class).credit(member, 1000, "充值");
        // An unpaid order for this plate is created after funding, so the next attempt stops at
        // arrears.
        Orders.Order arrear = ArrearsJobTest.arrear(member, "101007", "赣E22061");
        apply.findViewById(R.id.btn_to_apply).performClick();
        assertEquals("立即补缴", confirm("车辆赣E22061有欠费未补缴，请先补缴"));
        assertEquals(RefreshBackRecordingActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());

        // Settling the arrear at the amount due now clears that check.
        TestServers.park().store.area(Orders.class).settle(arrear, arrear.due(TestServers.park().store.now()), "余额",
                TestServers.park().store.now(), member);
        // A booking placed through the API for the same berth makes the screen's own attempt hit
        // the running-booking check.
        new BerthBookRequest().bookBerth("赣E22061", info.berthcode, "2").toBlocking().first();
        apply.findViewById(R.id.btn_to_apply).performClick();
        confirm("车辆赣E22061已有进行中的预约");
        // The refused attempt on the screen leaves the balance at 800.
        assertEquals(800, member.balance);

        // Unbinding the plate leaves the unbound-plate prompt as the only one left.
        new CarPlateApi().unbindCarnum("赣E22061").toBlocking().first();
        apply.findViewById(R.id.btn_to_apply).performClick();
        assertEquals("去绑车牌", confirm("车辆赣E22061未绑定，请先绑定车牌"));
        assertEquals(BindPlatesActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the prompt dialog with this message and presses its confirm button. */
    static String confirm(String message) throws Exception {
        // A one-slot array lets the lambda hand the matching dialog out, since lambdas can only
        // capture effectively final locals.
        Dialog[] shown = new Dialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView text = dialog.findViewById(R.id.prompt_text);
                // Only a dialog still showing whose prompt text equals the message exactly counts.
                // Dismissed or other prompts are skipped, even if they are still listed by the
                // shadow.
                if (dialog.isShowing() && text != null && message.equals(text.getText().toString())) {
                    shown[0] = dialog;
                    return true;
                }
            }
            return false;
        });
        // prompt_sub is the prompt's confirm button; its label is returned so callers can assert
        // which action was offered.
        TextView button = shown[0].findViewById(R.id.prompt_sub);
        button.performClick();
        return button.getText().toString();
    }

    /**
     * Returns the first row view with this id that is on screen. It scans only the attached
     * children and throws AssertionError if none is shown.
     */
    private static View visibleChild(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new AssertionError("no row shown");
    }
}
