/*
 * Tests paying a parking arrear through the arrears list, the detail screen and the pay screen,
 * against the shared park server's store. arrear() puts an unpaid order in the store for the
 * signed-in member. The test then reads the expected amount with order.due and compares the
 * screens and the store against it. One test pays partly from a too-small balance and partly
 * through a payment order, and settles only when that payment is confirmed. The other pays in full
 * from the balance and checks the arrears record list afterwards.
 */
package com.lanlatro.epark.parking;

import static com.lanlatro.epark.parking.WalletJobTest.await;
import static com.lanlatro.epark.parking.WalletJobTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.BackPayDetailsActivityNew;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshBackRecordingActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.home.ui.activity.ArrearsRecordActivity;
import com.lanlatro.epark.util.MoneyUtils;
import com.szchmtech.erefreshlib.library.PullToRefreshListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;

/**
 * Paying arrears: the arrears list shows what is owed, an arrear's detail its amount and durations,
 * and paying it by balance takes the amount from the wallet and closes the order.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrearsJobTest {

    /**
     * Runs once before the class's tests and calls TestServers.park(); every test later reaches
     * the store through this same call.
     */
    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    /** An order of the member's that left unpaid 90 minutes after it came. */
    static Orders.Order arrear(Members.Member member, String berth, String plate) {
        // The car arrives 90 minutes before the store's clock, with "1" as the arrive call's third
        // argument. userId is set before leave so that the order the member leaves unpaid is
        // recorded as theirs.
        Orders orders = TestServers.park().store.area(Orders.class);
        long now = TestServers.park().store.now();
        Orders.Order order = orders.arrive(TestServers.park().store.area(Places.class).berth(berth), plate, "1",
                now - 90 * 60000L);
        order.userId = member.user.id;
        orders.leave(order);
        return order;
    }

    /**
     * Cents become a yuan string before MoneyUtils formats it; 250 cents becomes "2.5" first.
     */
    static String yuan(long cents) {
        return MoneyUtils.formatMoney(String.valueOf(cents / 100.0));
    }

    @Test
    public void aShortBalanceAndAPaymentOrderPayAnArrearSettledOnlyWhenThatIsPaid() throws Exception {
        TestServers.signIn("13900002208", "pass2208");
        Members.Member member = member("13900002208");
        // Only 100 cents, less than the due, so the balance cannot cover the arrear alone.
        TestServers.park().store.area(Members.class).credit(member, 100, "充值");
        Orders.Order order = arrear(member, "101008", "赣E22081");
        long due = order.due(TestServers.park().store.now());
        Activity list = Robolectric.buildActivity(RefreshBackRecordingActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.stop_ptr_listview)).getRefreshableView();
        // The test uses child 1 as the first arrear row, so it waits until the list has more than
        // one child.
        await(() -> rows.getChildCount() > 1);
        // The row's own 立即补缴 opens the pay screen.
        rows.getChildAt(1).findViewById(R.id.back_btn_submit).performClick();

        PaySubActivity pay = Robolectric.buildActivity(PaySubActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The balance option is preselected; the test waits for that before switching the
        // remaining amount to another way.
        await(() -> pay.findViewById(R.id.balance_layout_rl).isSelected());
        PayOrderJobTest.choosePayWay(pay, "支付宝支付");
        pay.findViewById(R.id.pay_btn).performClick();
        // The payment order fails to open here, yet the server has already recorded it.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        Members.Payment payment = TestServers.park().store.area(Members.class).lastPayment(member.user.id);
        // The balance's 100 cents is taken off, so the payment asks only for the rest of the due.
        assertEquals(due - 100, payment.amount);
        assertEquals(Orders.ARREARS, order.state);

        // Confirming the payment by its code is what closes the order, and only then is the 100
        // cents of balance used up.
        TestServers.park().store.area(Members.class).confirmPayment(payment.code);
        assertEquals(Orders.DONE, order.state);
        assertEquals(0, member.balance);
    }

    @Test
    public void anArrearIsListedShownAndPaidByBalance() throws Exception {
        TestServers.signIn("13900002202", "pass2202");
        Members.Member member = member("13900002202");
        TestServers.park().store.area(Members.class).credit(member, 10000, "充值");
        Orders.Order order = arrear(member, "104004", "赣E22021");
        long due = order.due(TestServers.park().store.now());
        assertTrue(due > 0);

        Activity list = Robolectric.buildActivity(RefreshBackRecordingActivity.class).setup().get();
        TextView total = list.findViewById(R.id.tx_back_total);
        // The header sums all unpaid orders; with one arrear the sum is its due.
        await(() -> total.getText().toString().equals("共1笔欠费单，合计欠费金额：￥" + yuan(due)));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.stop_ptr_listview)).getRefreshableView();
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(BackPayDetailsActivityNew.class.getName(), detailIntent.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(BackPayDetailsActivityNew.class, detailIntent).setup().get();
        TextView price = detail.findViewById(R.id.backde_price);
        await(() -> price.getText().toString().contains(yuan(due)));
        // Parked about 90 minutes, all of them unpaid.
        String parked = "1小时" + (order.minutes(0) - 60) + "分钟";
        assertEquals(parked, ((TextView) detail.findViewById(R.id.backdetail_stop)).getText().toString());
        assertEquals(parked, ((TextView) detail.findViewById(R.id.backdetail_supe)).getText().toString());
        detail.findViewById(R.id.backde_btn).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySubActivity.class.getName(), payIntent.getComponent().getClassName());

        Activity pay = Robolectric.buildActivity(PaySubActivity.class, payIntent).setup().get();
        // 10000 cents of credit are shown as 100.00 once the balance has loaded.
        await(() -> ((TextView) pay.findViewById(R.id.balance_money_tv)).getText().toString().contains("100.00"));
        assertTrue(pay.findViewById(R.id.balance_layout_rl).isSelected());
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> order.state == Orders.DONE);
        // Paying by balance takes exactly the due, so a due of 300 leaves 9700.
        assertEquals(10000 - due, member.balance);

        // 补缴记录 lists the paid arrear with what was paid, not another that is still unpaid.
        arrear(member, "101006", "赣E22022");
        Activity record = Robolectric.buildActivity(ArrearsRecordActivity.class).setup().get();
        await(() -> WalletJobTest.screenText(record).contains("凤凰大道(104004)|"));
        assertTrue(WalletJobTest.screenText(record).contains(yuan(due) + "元"));
        assertFalse(WalletJobTest.screenText(record).contains("(101006)"));
    }
}
