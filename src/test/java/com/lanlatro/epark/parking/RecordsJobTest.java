/*
 * Tests the records screen's three lists (road parking, lot parking and charging), their detail
 * pages, deletion by long press, and the self-pay records. The test fills the store first: a road
 * order settled from the balance, a lot entry, and a charge started and ended through the app's
 * own request classes. It then finds each list through its fragment and opens the details from the
 * first record of each. After two deletions it checks the store's hide marks and the pay record
 * list.
 */
package com.lanlatro.epark.parking;

import static com.lanlatro.epark.parking.ArrearsJobTest.yuan;
import static com.lanlatro.epark.parking.WalletJobTest.await;
import static com.lanlatro.epark.parking.WalletJobTest.member;
import static com.lanlatro.epark.parking.WalletJobTest.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.RecordParkLotDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RecordRoadDetailActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshContributionRecordActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshStopRecordingActivity;
import com.lanlatro.epark.parking.ui.fragment.RecordChargeFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopParkLotFragment;
import com.lanlatro.epark.parking.ui.fragment.RecordStopRoadFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.request.ChargingRequest;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import parkserver.ChargingMethods;
import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/**
 * Records: the road and lot parking records with their detail pages, deleting a parking and a
 * charge record by a long press, and the self-pay records.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void roadAndLotRecordsOpenTheirDetailAndALongPressDeletesOneAndACharge() throws Exception {
        TestServers.signIn("13900002204", "pass2204");
        Members.Member member = member("13900002204");
        Store store = TestServers.park().store;
        Orders orders = store.area(Orders.class);
        // An 80-minute road parking, paid from the balance at its fee before leaving, so it has a
        // pay record.
        Orders.Order road = orders.arrive(store.area(Places.class).berth("104006"), "赣E22041", "1",
                store.now() - 80 * 60000L);
        road.userId = member.user.id;
        orders.settle(road, road.fee(store.now()), "余额", store.now(), member);
        orders.leave(road);
        // A lot entry 30 minutes old, not yet left.
        Orders.Order lot = orders.enterLot(store.area(Places.class).lot("2002"), "赣E22041", store.now() - 30 * 60000L);
        lot.userId = member.user.id;
        // A balance is given before charging starts at pile 3202.
        member.balance = 5000;
        // toBlocking().first() waits for each request's first result, so the charge exists and has
        // ended before the screen loads.
        new ChargingRequest().applyCharging("3202").toBlocking().first();
        ChargingMethods.Charge charge = store.area(ChargingMethods.Charges.class).active(member.user.id);
        new ParkingApi().endCharging(charge.id).toBlocking().first();

        AppCompatActivity records = Robolectric.buildActivity(RefreshStopRecordingActivity.class).setup().get();
        ListView roadRows = rows(records, RecordStopRoadFragment.class);
        ListView lotRows = rows(records, RecordStopParkLotFragment.class);
        ListView chargeRows = rows(records, RecordChargeFragment.class);
        // A ListView's getCount also counts header views; with the first record at position 1, a
        // count of 2 means one record in each list.
        await(() -> roadRows.getCount() == 2 && lotRows.getCount() == 2 && chargeRows.getCount() == 2);

        roadRows.performItemClick(roadRows.getChildAt(1), 1, 1);
        Intent roadDetail = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordRoadDetailActivity.class.getName(), roadDetail.getComponent().getClassName());
        Activity roadPage = Robolectric.buildActivity(RecordRoadDetailActivity.class, roadDetail).setup().get();
        assertTrue(screenText(roadPage).contains("|凤凰大道|"));
        assertTrue(screenText(roadPage).contains("104006"));
        assertTrue(screenText(roadPage).contains(yuan(road.paid)));

        lotRows.performItemClick(lotRows.getChildAt(1), 1, 1);
        Intent lotDetail = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordParkLotDetailActivity.class.getName(), lotDetail.getComponent().getClassName());
        Activity lotPage = Robolectric.buildActivity(RecordParkLotDetailActivity.class, lotDetail).setup().get();
        assertTrue(screenText(lotPage).contains("|市人民医院停车场|"));
        // A whole number of minutes between '|' marks; (?s) lets ".*" cross line breaks in the
        // joined screen text.
        assertTrue(screenText(lotPage).matches("(?s).*\\|\\d+分钟\\|.*"));
        // No "1970" means no time on the lot page came from a zero timestamp.
        assertFalse(screenText(lotPage).contains("1970"));

        // The listener is called directly, as a long press would, and the wait lasts until the
        // emptied list is hidden.
        roadRows.getOnItemLongClickListener().onItemLongClick(roadRows, roadRows.getChildAt(1), 1, 1);
        await(() -> !roadRows.isShown());
        // Deletion hides the record for this user only; the order stays in the store.
        assertTrue(road.hiddenFor.contains(member.user.id));
        chargeRows.getOnItemLongClickListener().onItemLongClick(chargeRows, chargeRows.getChildAt(1), 1, 1);
        await(() -> !chargeRows.isShown());
        assertTrue(charge.hidden);

        Activity payRecords = Robolectric.buildActivity(RefreshContributionRecordActivity.class).setup().get();
        await(() -> screenText(payRecords).contains("凤凰大道"));
        assertTrue(screenText(payRecords).contains(yuan(road.paid)));
        // The pay time is formatted in the device's default time zone, as the screen is expected
        // to format it.
        assertTrue(screenText(payRecords).contains(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(member.payRecords.get(0).time))));
    }

    /**
     * Finds the list inside the fragment of exactly the given class, subclasses excluded; fails
     * with the fragment's name if none is attached.
     */
    private static ListView rows(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return ((PullToRefreshListView) fragment.getView().findViewById(R.id.stop_ptr_listview))
                        .getRefreshableView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " shown");
    }
}
