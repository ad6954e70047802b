/*
 * Binds a plate for a signed-in user through ParkingApi, then plants two orders for it directly in
 * the server store under its lock. One order arrived and left without being settled; the other is
 * still parked past its 30 prepaid minutes and has an evidence image stored under its order id.
 * The first test walks the chain from the mine item to the plate list, the plate's records, the
 * overtime record's detail and its photo screen, following each started intent. The second test
 * opens the records screen for a plate with no orders and expects the empty view.
 */
package com.lanlatro.epark.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.mine.ui.activity.RefreshViolationInquiryActivity;
import com.lanlatro.epark.mine.ui.activity.ViolationInquiryDetailActivity;
import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.publics.ui.PhotoActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/** Violation inquiry: a bound plate's overtime and arrears records, a record's detail and its evidence photo. */
@RunWith(RobolectricTestRunner.class)
public class ViolationJobTest {

    @BeforeClass
    public static void server() {
        TestServers.park();
    }

    @Test
    public void aBoundPlateShowsItsRecordsAndAnOvertimeRecordItsEvidencePhoto() {
        String plate = "赣E32101";
        TestServers.signIn("13900000321", "pass321");
        // toBlocking().first() waits for the single reply; state must be 1 before any orders are
        // planted.
        assertEquals(1, new ParkingApi().bindCarnum(plate, true, false, null, null).toBlocking().first().state);
        Orders.Order overtime;
        Store store = TestServers.park().store;
        // Uses the same store lock MineScreens takes around store changes, so both orders are
        // planted as one step.
        synchronized (store) {
            Orders orders = store.area(Orders.class);
            long now = store.now();
            // Arrives five hours ago and leaves with no settle call, so this order stays unpaid.
            Orders.Order arrears = orders.arrive(freeBerth(store), plate, "1", now - 5 * 3600000L);
            orders.leave(arrears);
            // Prepaid 30 minutes, parked for two hours: overtime.
            overtime = orders.arrive(freeBerth(store), plate, "1", now - 2 * 3600000L);
            overtime.payMethod = "1";
            overtime.prepaidMinutes = 30;
            // The image name "order_<id>.png" is what the photo URL must end with at the end of
            // the test.
            store.putImage("order_" + overtime.id + ".png", new byte[]{1, 2, 3});
        }

        Intent intent = MineScreens.tapMineItem("ITEM_MINE_VIOLATION_INQUIRY");
        BindCarPlateActivityNew plates = MineScreens.open(BindCarPlateActivityNew.class, intent);
        RecyclerView plateList = plates.findViewById(R.id.bind_plates_recycler_view);
        // With the one plate bound, the plate list shows two items.
        MineScreens.await("plates shown", () -> plateList.getAdapter().getItemCount() == 2);
        InvoiceJobTest.tap(plateList, 0);
        Intent inquiry = shadowOf(plates).getNextStartedActivity();
        assertEquals(RefreshViolationInquiryActivity.class.getName(), inquiry.getComponent().getClassName());
        assertEquals(plate, inquiry.getStringExtra("carNum"));

        Activity records = MineScreens.open(RefreshViolationInquiryActivity.class, inquiry);
        RecyclerView list = ((PullToRefreshRecyclerView) records.findViewById(R.id.ptr_electronic_invoice)).getRefreshableView();
        MineScreens.await("records shown", () -> list.getAdapter().getItemCount() == 2);
        @SuppressWarnings("unchecked")
        java.util.List<ResViolationInquiryEntity> shown = ((MultiItemTypeAdapter<ResViolationInquiryEntity>) list.getAdapter()).getList();
        // The record order is not fixed, so the row is chosen by type. If row 0 has type 1, row is
        // 0 and row 1 must have type 0, and the reverse. The type 1 row opens the overtime detail.
        int row = shown.get(0).getType() == 1 ? 0 : 1;
        assertEquals(0, shown.get(1 - row).getType());
        InvoiceJobTest.tap(list, row);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(ViolationInquiryDetailActivity.class.getName(), detail.getComponent().getClassName());

        Activity screen = MineScreens.open(ViolationInquiryDetailActivity.class, detail);
        // Reads every visible text on the detail screen, so the title and plate can appear in any
        // view.
        String text = MineScreens.texts(screen.getWindow().getDecorView());
        assertTrue(text, text.contains("超时停车详情") && text.contains(plate));
        // The click helper idles the looper after the tap, so the photo screen's start is already
        // queued when nextScreen waits.
        MineScreens.click(screen.findViewById(R.id.time_out_tx_record_details_car_photo));
        Intent photo = MineScreens.nextScreen(screen);
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertTrue(photo.getStringExtra("url").endsWith("order_" + overtime.id + ".png"));
    }

    @Test
    public void aPlateWithoutRecordsShowsTheEmptyList() {
        TestServers.signIn("13900000322", "pass322");
        // Built with only the carNum extra, for a plate this user never bound and that has no
        // orders.
        Activity records = MineScreens.open(RefreshViolationInquiryActivity.class, new Intent().putExtra("carNum", "赣E32201"));
        View empty = records.findViewById(R.id.electronic_invoice_no_data);
        MineScreens.await("empty list shown", () -> empty.getVisibility() == View.VISIBLE);
        // Besides the empty view being shown, the list itself must be gone, not just empty.
        assertEquals(View.GONE, records.findViewById(R.id.ptr_electronic_invoice).getVisibility());
    }

    /**
     * Returns the first berth, in section order, that has no order parked on it; if every berth is
     * taken, it fails the test.
     */
    private static Places.Berth freeBerth(Store store) {
        Orders orders = store.area(Orders.class);
        for (Places.Section section : store.area(Places.class).sections) {
            for (Places.Berth berth : section.berths) {
                if (orders.parkedOn(berth) == null) {
                    return berth;
                }
            }
        }
        throw new AssertionError("no free berth");
    }
}
