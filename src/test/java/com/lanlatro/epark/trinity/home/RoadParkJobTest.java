/*
 * Runs one road-parking session through the app's screens against the in-process park server and
 * checks its effects on the server's store. The berth, plate, pay way and hours are set on the
 * road fragment of FastParkActivity. Each screen's started intent, taken with awaitStarted, is
 * used to build the next screen: PaySubActivity, then ParkingActivity, then FastParkActivity again
 * to renew. The member balance, payment record and berth order are read from the store after each
 * payment. The choose and pickHours helpers set the list and wheel directly, and the looper is
 * idled in polls because the screens answer asynchronously.
 */
package com.lanlatro.epark.trinity.home;

import static com.lanlatro.epark.trinity.home.PlateJobTest.await;
import static com.lanlatro.epark.trinity.home.PlateJobTest.awaitStarted;
import static com.lanlatro.epark.trinity.home.PlateJobTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.FastRoadFragment;
import com.lanlatro.epark.trinity.widget.GroupEditTextViewNew;
import com.lanlatro.epark.view.ListPayTypeView;
import com.lanlatro.epark.view.numberpicker.NumberPickerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;

/**
 * Parking on a road berth: berth, plate and time on FastParkActivity, the prepaid fee, paying it
 * from the balance on PaySubActivity, the timer on ParkingActivity, and renewing from there.
 */
@RunWith(RobolectricTestRunner.class)
public class RoadParkJobTest {

    @BeforeClass
    public static void servers() {
        // The server is started once for the class, before the test signs in.
        TestServers.park();
    }

    @Test
    public void parkTwoHoursPaidFromTheBalanceThenRenewOneHour() throws Exception {
        // The account is funded with 2000 and its plate is bound; bindCarnum must answer with
        // state 1.
        TestServers.signIn("13900002191", "pass2191");
        Members.Member member = member("13900002191");
        TestServers.park().store.area(Members.class).credit(member, 2000, "充值");
        assertEquals(1, new ParkingApi().bindCarnum("赣E7P512", false, false, "", "").toBlocking().first().state);

        FastParkActivity park = Robolectric.buildActivity(FastParkActivity.class, new Intent()).setup().get();
        // The road form lives in the fragment registered under the tag "fastRoad".
        FastRoadFragment road = (FastRoadFragment) park.getSupportFragmentManager().findFragmentByTag("fastRoad");
        GroupEditTextViewNew berth = road.getView().findViewById(R.id.view_edit_group);
        // The berth code is entered one character per box across the six boxes of the group.
        for (int i = 0; i < 6; i++) {
            berth.getEditText(i).setText(String.valueOf("101005".charAt(i)));
        }
        TextView plate = road.getView().findViewById(R.id.checkbox_car_plate);
        // The plate box fills itself from the bound plate, so the test only waits for it.
        await(() -> "赣E7P512".equals(plate.getText().toString()));
        choose(road.getView().findViewById(R.id.list_view_pay_way), "先付费后停车");
        pickHours(road.getView().findViewById(R.id.view_time_picker), 2);
        // 120 minutes on 中山路: 2.00 the first hour and 1.00 each half hour after.
        TextView shouldPay = road.getView().findViewById(R.id.tx_should_pay);
        // 2.00 for the first hour plus 1.00 for each of the next two half hours gives 4.00.
        await(() -> "4.00".equals(shouldPay.getText().toString()));
        await(() -> road.getView().findViewById(R.id.apply_btn).isEnabled());
        road.getView().findViewById(R.id.apply_btn).performClick();
        // Applying opens a confirmation dialog that repeats the berth; confirming it starts the
        // payment screen.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("101005", ((TextView) confirm.findViewById(R.id.tx_sec_berth)).getText().toString());
        confirm.findViewById(R.id.btn_sec_sub).performClick();

        Intent pay = awaitStarted(park);
        assertEquals(PaySubActivity.class.getName(), pay.getComponent().getClassName());
        PaySubActivity paySub = Robolectric.buildActivity(PaySubActivity.class, pay).setup().get();
        assertEquals("¥4.00", ((TextView) paySub.findViewById(R.id.pay_money_tv)).getText().toString());
        await(() -> paySub.findViewById(R.id.pay_btn).isEnabled());
        // Not from the balance but through 支付宝, which answers unpaid: the screen says so, no order.
        paySub.findViewById(R.id.balance_layout_rl).performClick();
        paySub.findViewById(R.id.pay_btn).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Members.Payment unpaid = TestServers.park().store.area(Members.class).lastPayment(member.user.id);
        assertEquals("1", unpaid.channel);
        // The failed payment is recorded unpaid for the full 4.00 as 400, and no order is created
        // on the berth.
        assertEquals(400, unpaid.amount);
        assertFalse(unpaid.paid);
        assertNull(TestServers.park().store.area(Orders.class).parkedOn(
                TestServers.park().store.area(Places.class).berth("101005")));
        // The failure's own reload may reselect the balance: let it land, then choose the balance.
        View balance = paySub.findViewById(R.id.balance_layout_rl);
        // Idles the main looper for about 1.5 s (30 × 50 ms) so the reload triggered by the
        // failure finishes before the balance row is read.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The row toggles on click, so it is clicked only when it is not already selected.
        if (!balance.isSelected()) {
            balance.performClick();
        }
        assertTrue(balance.isSelected());
        paySub.findViewById(R.id.pay_btn).performClick();
        Orders.Order order = awaitOrder("101005");
        assertEquals(120, order.prepaidMinutes);
        assertEquals("赣E7P512", order.plate);
        // 2000 minus the 400 fee leaves 1600.
        assertEquals(1600, member.balance);
        // Waits for the success prompt, whose confirm button starts the timer screen.
        await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sub) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.prompt_sub).performClick();
        Intent timer = awaitStarted(paySub);
        assertEquals(ParkingActivity.class.getName(), timer.getComponent().getClassName());

        // The timer shows the order and renews it: one more hour after two costs 2.00.
        ParkingActivity parking = Robolectric.buildActivity(ParkingActivity.class, timer).setup().get();
        ViewGroup bottom = parking.findViewById(R.id.parking_pager_bottom);
        // The bottom panel is laid out by hand so that its pages and their views exist before they
        // are looked up.
        layout(bottom);
        await(() -> bottom.findViewById(R.id.fast_park_berth_no) != null);
        assertEquals("101005", ((TextView) bottom.findViewById(R.id.fast_park_berth_no)).getText().toString());
        assertEquals("续费", ((TextView) bottom.findViewById(R.id.fast_park_btn)).getText().toString());
        bottom.findViewById(R.id.fast_park_btn).performClick();
        Intent renew = awaitStarted(parking);
        FastParkActivity renewPark = Robolectric.buildActivity(FastParkActivity.class, renew).setup().get();
        FastRoadFragment renewRoad = (FastRoadFragment) renewPark.getSupportFragmentManager().findFragmentByTag("fastRoad");
        TextView renewPay = renewRoad.getView().findViewById(R.id.tx_should_pay);
        // The screen first prices its default half hour once the berth has loaded.
        await(() -> "1.00".equals(renewPay.getText().toString()));
        pickHours(renewRoad.getView().findViewById(R.id.view_time_picker), 1);
        await(() -> "2.00".equals(renewPay.getText().toString()));
        renewRoad.getView().findViewById(R.id.apply_btn).performClick();
        Intent payRenew = awaitStarted(renewPark);
        assertEquals(2, payRenew.getIntExtra("INTENT_FROM_FLAG", 0));
        PaySubActivity renewSub = Robolectric.buildActivity(PaySubActivity.class, payRenew).setup().get();
        await(() -> renewSub.findViewById(R.id.pay_btn).isEnabled());
        renewSub.findViewById(R.id.pay_btn).performClick();
        // Renewing adds 60 minutes to the 120 already prepaid.
        await(() -> order.prepaidMinutes == 180);
        // 1600 minus the 200 renewal leaves 1400.
        assertEquals(1400, member.balance);
    }

    private static Members.Member member(String phone) {
        // The member record is looked up through the store's user for the phone number.
        return TestServers.park().store.area(Members.class).of(TestServers.park().store.user(phone));
    }

    private static Orders.Order awaitOrder(String berth) throws InterruptedException {
        Places.Berth place = TestServers.park().store.area(Places.class).berth(berth);
        // Polls until the store holds an order parked on this berth, then returns it.
        await(() -> TestServers.park().store.area(Orders.class).parkedOn(place) != null);
        return TestServers.park().store.area(Orders.class).parkedOn(place);
    }

    /** Clicks the row of a pay-way or car-type list that shows this name. */
    static void choose(ListPayTypeView list, String name) {
        ListView view = list.getListView();
        // Rows are matched by their type name; a view from the adapter is passed to
        // performItemClick so that the list's item listener runs.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            if (name.equals(((ResPark.SelectTypeInfo) view.getAdapter().getItem(i)).name)) {
                view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Scrolls the hour wheel to this many whole hours and lets it settle. */
    static void pickHours(NumberPickerView picker, int hours) {
        NumberPicker hour = picker.findViewById(R.id.hourpicker);
        NumberPicker minute = picker.findViewById(R.id.minuteicker);
        hour.setValue(hours);
        minute.setValue(0);
        // NumberPicker.setValue does not notify listeners, so the idle scroll state is passed to
        // the view directly to make it read the new hours and minutes.
        picker.onScrollStateChange(hour, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
