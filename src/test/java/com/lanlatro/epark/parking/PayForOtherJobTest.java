/*
 * Tests paying for a car that is not the member's: search by plate, the order's detail with its
 * timeline, and payment from the payer's balance. The order is created for the plate with no user
 * attached, and the car has not left. The test follows each screen's started Intent into the next
 * activity, then checks the server store's order and the payer's balance and records.
 */
package com.lanlatro.epark.parking;

import static com.lanlatro.epark.parking.ArrearsJobTest.yuan;
import static com.lanlatro.epark.parking.WalletJobTest.await;
import static com.lanlatro.epark.parking.WalletJobTest.member;
import static com.lanlatro.epark.parking.WalletJobTest.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshPayForOtherRecordingActivity;
import com.lanlatro.epark.parking.ui.activity.ScanParkDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;

/**
 * Paying for another car: the unpaid orders of a plate, an order's detail with its timeline, and
 * paying it from the payer's balance.
 */
@RunWith(RobolectricTestRunner.class)
public class PayForOtherJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void theOrderOfAnotherPlateIsFoundShownAndPaidFromTheBalance() throws Exception {
        TestServers.signIn("13900002203", "pass2203");
        Members.Member member = member("13900002203");
        TestServers.park().store.area(Members.class).credit(member, 10000, "充值");
        // No userId is set and the car has not left, so the order belongs to nobody; it can be
        // paid only by searching its plate.
        Orders.Order order = TestServers.park().store.area(Orders.class).arrive(
                TestServers.park().store.area(Places.class).berth("104005"), "赣E22031", "1",
                TestServers.park().store.now() - 70 * 60000L);
        long due = order.due(TestServers.park().store.now());

        Activity search = Robolectric.buildActivity(RefreshPayForOtherRecordingActivity.class).setup().get();
        EditText plate = search.findViewById(R.id.et_pay_other_plate_search);
        // The lower-case "e" still finds the upper-case plate 赣E22031; the Enter key starts the
        // search.
        plate.setText("赣e22031");
        plate.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        RecyclerView rows = ((PullToRefreshRecyclerView) search.findViewById(R.id.pay_other_ptr_listview))
                .getRefreshableView();
        // Exactly one row: the only unpaid order of that plate.
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(search).getNextStartedActivity();
        assertEquals(ScanParkDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        assertEquals(order.id, detailIntent.getStringExtra("orderid"));

        Activity detail = Robolectric.buildActivity(ScanParkDetailActivity.class, detailIntent).setup().get();
        TextView money = detail.findViewById(R.id.tx_scan_detail_money);
        await(() -> money.getText().toString().equals(yuan(due)));
        assertEquals("赣E22031", ((TextView) detail.findViewById(R.id.tx_plate_num)).getText().toString());
        // Entry and order submission are both shown with the entry time in the same Chinese date
        // format.
        String day = DateDeserializer.formatChineseDateMillis(order.inTime);
        assertTrue(screenText(detail).contains("|车辆驶入|" + day + "|"));
        assertTrue(screenText(detail).contains("|订单提交|" + day + "|"));
        detail.findViewById(R.id.btn_scan_detail_submit).performClick();
        // The pay screen opens only after a server answer, so the test waits for the Intent before
        // taking it.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySubActivity.class.getName(), payIntent.getComponent().getClassName());
        // This path marks the pay screen as opened with flag 5.
        assertEquals(5, payIntent.getIntExtra("INTENT_FROM_FLAG", 0));

        Activity pay = Robolectric.buildActivity(PaySubActivity.class, payIntent).setup().get();
        await(() -> ((TextView) pay.findViewById(R.id.balance_money_tv)).getText().toString().contains("100.00"));
        // 70 minutes parked, yet the screen gives the server's 15 minutes to pay.
        long left = ((CountdownView) pay.findViewById(R.id.cv_countdownViewTest)).getRemainTime();
        // The server's 15-minute limit, minus the time the test has spent since the screen loaded,
        // must lie between 14 and 15 minutes; the message shows the value read.
        assertTrue(String.valueOf(left), left > 14 * 60000L && left <= 15 * 60000L);
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Orders.DONE, order.state);
        // order.paid is used rather than the earlier due, since the fee may have grown while the
        // test ran.
        assertEquals(10000 - order.paid, member.balance);
        // The newest pay record points at this order.
        assertEquals(order, member.payRecords.get(member.payRecords.size() - 1).order);
    }
}
