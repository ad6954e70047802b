/*
 * Runs the road-order payment flow under Robolectric against the test park server, building each
 * screen from the intent the previous one started. parkedNearlyThreeHours signs in, binds a plate,
 * funds the wallet and parks the car 165 minutes before the store's now, which the tests expect to
 * cost 6.00. contribute and openPay follow the parking screen to AutonomyPayPostActivity and
 * PaySubActivity. The tests change server balances between steps to check refusals, set PayTask's
 * test status for Alipay, and check where each result page goes back to.
 */
package com.lanlatro.epark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.parking.entity.PayResultInfo;
import com.lanlatro.epark.parking.ui.activity.AutonomyPayPostActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultActivity;
import com.lanlatro.epark.parking.ui.activity.PayResultCountDownActivity;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import parkserver.Members;
import parkserver.Orders;
import parkserver.Places;

/**
 * Paying the current road order from 去缴费 on the parking screen, on AutonomyPayPostActivity: the
 * fee, a coupon off it, paying the rest from the balance on PaySubActivity, the countdown result
 * page and the share promotion.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderJobTest {

    @BeforeClass
    public static void servers() {
        // The server is started once; each test uses its own phone, plate and berth so their
        // orders and balances stay apart.
        TestServers.park();
    }

    @Test
    public void payTheCurrentOrderWithACouponFromTheBalanceThenShareThePromotion() throws Exception {
        // Amounts are in hundredths, so a balance of 1000 is 10.00, enough for the 4.00 left after
        // the coupon.
        Orders.Order order = parkedNearlyThreeHours("13900002301", "赣E3Q801", "102004", 1000);
        Members.Member member = member("13900002301");
        // The main screen stores the city's coupon switch and the promotions, as after a start.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the stored coupon switch, because the pay-post screen's coupon row depends on
        // it.
        await(() -> AppPrefs.getInstance().isCityHasCoupon());

        // contribute waits for the parking screen's 去缴费 button and builds the pay-post screen from
        // the intent it starts.
        AutonomyPayPostActivity post = contribute(Robolectric.buildActivity(ParkingActivity.class).setup().get());
        TextView money = post.findViewById(R.id.tx_auto_money);
        // 165 minutes on 胜利路: 2.00 the first hour and 1.00 each half hour begun after it.
        await(() -> "6.00元".equals(money.getText().toString()));
        assertEquals("赣E3Q801", text(post, R.id.tx_auto_plate_num));
        await(() -> "未使用".equals(text(post, R.id.tx_coupon_money)));
        // Of the new account's coupons only the 2.00 one applies: 满10元减5元 needs 10.00.
        assertEquals("1张可用", text(post, R.id.tx_coupon_count));

        // The coupon row starts CouponSubActivity; the test builds it, uses the coupon, and hands
        // its result intent back to the post screen with receiveResult.
        post.findViewById(R.id.tx_coupon_money).performClick();
        Intent pick = awaitStarted(post);
        assertEquals(CouponSubActivity.class.getName(), pick.getComponent().getClassName());
        CouponSubActivity coupons = Robolectric.buildActivity(CouponSubActivity.class, pick).setup().get();
        View use = awaitRow(coupons, "新用户停车券").findViewById(R.id.tx_use_coupon);
        use.performClick();
        assertTrue(coupons.isFinishing());
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // 6.00 minus the 2.00 coupon leaves 4.00 due.
        assertEquals("抵扣2.00元", text(post, R.id.tx_coupon_money));
        assertEquals("4.00元", text(post, R.id.tx_auto_should_pay));

        post.findViewById(R.id.btn_atuo_pay).performClick();
        Intent pay = awaitStarted(post);
        assertEquals(PaySubActivity.class.getName(), pay.getComponent().getClassName());
        PaySubActivity paySub = Robolectric.buildActivity(PaySubActivity.class, pay).setup().get();
        assertEquals("¥4.00", text(paySub, R.id.pay_money_tv));
        // The test waits until the pay button is enabled before pressing it.
        await(() -> paySub.findViewById(R.id.pay_btn).isEnabled());
        // Spent elsewhere meanwhile: the refused payment leaves the coupon for the next try.
        TestServers.park().store.area(Members.class).spend(member, 800, "停车费");
        paySub.findViewById(R.id.pay_btn).performClick();
        await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        TestServers.park().store.area(Members.class).credit(member, 800, "充值");
        paySub.findViewById(R.id.pay_btn).performClick();
        Intent result = awaitStarted(paySub);
        // After the retry 1000 − 400 leaves 600, the order is done with 200 off from the coupon,
        // and the account's first coupon is marked used.
        assertEquals(Orders.DONE, order.state);
        assertEquals(600, member.balance);
        assertEquals(200, order.couponOff);
        assertTrue(member.coupons.get(0).used);

        assertEquals(PayResultCountDownActivity.class.getName(), result.getComponent().getClassName());
        PayResultInfo info = (PayResultInfo) result.getSerializableExtra("PayResultInfo");
        assertTrue(info.payState);
        // The countdown is 300 s, five minutes; the last test shows the page moving on when its
        // seconds run out.
        assertEquals(300, info.countdown);
        PayResultCountDownActivity done = Robolectric.buildActivity(PayResultCountDownActivity.class, result)
                .setup().get();
        assertTrue(texts(done.findViewById(R.id.pay_state_data)).contains("支付成功"));
        // The share promotion for a paid order shows once the server has counted it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享给好友"));
    }

    @Test
    public void aTooSmallBalanceLeavesTheRestToAThirdPartyAndARefusedBalancePaySaysSo() throws Exception {
        // A balance of 100 is 1.00, short of the 6.00 fee.
        Orders.Order order = parkedNearlyThreeHours("13900002302", "赣E3Q802", "102005", 100);
        Members.Member member = member("13900002302");
        // The timer of this pay-after order says the wallet is short.
        ParkingActivity timer = Robolectric.buildActivity(ParkingActivity.class).setup().get();
        await(() -> timer.findViewById(R.id.parking_balance_enough_layout).getVisibility() == View.VISIBLE);
        assertEquals("钱包余额不足，去充值", text(timer, R.id.parking_balance_enough_tv));
        PaySubActivity pay = openPay(timer);
        // 1.00 of 6.00: the balance stays chosen and 支付宝 (the configured default) pays the 5.00 left.
        await(() -> texts(pay.findViewById(R.id.pay_recycler_view)).contains("5.00元"));
        assertTrue(pay.findViewById(R.id.balance_layout_rl).isSelected());
        // Sets the status PayTask returns for this payment only; finally clears it even if the
        // click or wait fails, so later tests start without it.
        PayTask.setResultStatusForTest("9000");
        Intent result;
        try {
            pay.findViewById(R.id.pay_btn).performClick();
            result = awaitStarted(pay);
        } finally {
            PayTask.setResultStatusForTest(null);
        }
        // The latest payment record must carry channel "1" and 500, the 5.00 left after 1.00 from
        // the balance.
        Members.Payment ali = TestServers.park().store.area(Members.class).lastPayment(member.user.id);
        assertEquals("1", ali.channel);
        assertEquals(500, ali.amount);
        // Alipay answers paid; its notice to the server settles the order, 1.00 of it from the balance.
        assertTrue(TestServers.park().store.area(Members.class).confirmPayment(ali.code));
        assertEquals(Orders.DONE, order.state);
        // Once the notice settles the order, the balance is 0 because its 100 went into the order
        // together with the 500.
        assertEquals(0, member.balance);
        assertEquals(PayResultCountDownActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(((PayResultInfo) result.getSerializableExtra("PayResultInfo")).payState);

        // Enough on the screen, but spent elsewhere before paying: the server's refusal is shown.
        TestServers.park().store.area(Members.class).credit(member, 1000, "充值");
        // A new order 165 minutes back on the same berth and plate costs 6.00 again, and the
        // credit raised the balance to 10.00.
        order = TestServers.park().store.area(Orders.class).arrive(
                TestServers.park().store.area(Places.class).berth("102005"), "赣E3Q802", "1",
                TestServers.park().store.now() - 165 * 60000L);
        PaySubActivity again = openPay(Robolectric.buildActivity(ParkingActivity.class).setup().get());
        // once the server's balance has landed, the balance alone pays and the third parties hide
        await(() -> again.findViewById(R.id.pay_recycler_view).getVisibility() == View.GONE);
        // Spending 800 after the screen loaded leaves 2.00 against 6.00. The server refuses, the
        // order stays parking, the balance stays at 200, and the pay screen stays open.
        TestServers.park().store.area(Members.class).spend(member, 800, "停车费");
        again.findViewById(R.id.pay_btn).performClick();
        await(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Orders.PARKING, order.state);
        assertEquals(200, member.balance);
        assertFalse(again.isFinishing());
    }

    @Test
    public void weChatWithoutItsAppAndAnUnpaidAlipayLeaveTheOrderUnpaidAndSaySo() throws Exception {
        // With a balance of 0 the balance option is hidden, so a third party must pay the whole
        // 6.00.
        Orders.Order order = parkedNearlyThreeHours("13900002303", "赣E3Q803", "102006", 0);
        PaySubActivity pay = openPay(Robolectric.buildActivity(ParkingActivity.class).setup().get());
        await(() -> pay.findViewById(R.id.balance_layout_rl).getVisibility() == View.GONE);
        // Choosing WeChat still creates a payment record of channel "3" for 600 before the
        // missing-app toast.
        choosePayWay(pay, "微信支付");
        pay.findViewById(R.id.pay_btn).performClick();
        await(() -> "未检测到安装微信，请安装之后重试!".equals(ShadowToast.getTextOfLatestToast()));
        Members.Payment wx = TestServers.park().store.area(Members.class).lastPayment(member("13900002303").user.id);
        assertEquals("3", wx.channel);
        assertEquals(600, wx.amount);

        // No test status is set here, so the Alipay record stays unpaid, the order stays parking,
        // and the countdown page reports 支付失败.
        choosePayWay(pay, "支付宝支付");
        pay.findViewById(R.id.pay_btn).performClick();
        Intent result = awaitStarted(pay);
        Members.Payment ali = TestServers.park().store.area(Members.class).lastPayment(member("13900002303").user.id);
        assertEquals("1", ali.channel);
        assertFalse(ali.paid);
        assertEquals(Orders.PARKING, order.state);
        assertEquals(PayResultCountDownActivity.class.getName(), result.getComponent().getClassName());
        PayResultCountDownActivity failed = Robolectric.buildActivity(PayResultCountDownActivity.class, result)
                .setup().get();
        assertTrue(texts(failed.findViewById(R.id.pay_state_data)).contains("支付失败"));
        // The failure page's button closes it with RESULT_OK.
        failed.findViewById(R.id.btn_empty_submit).performClick();
        assertTrue(failed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
    }

    @Test
    public void resultPagesReturnByScene() throws Exception {
        // Paid for another car (flag 5): back to the caller with RESULT_OK.
        PayResultActivity forOther = result(5, true);
        assertTrue(texts(forOther.findViewById(R.id.pay_state_data)).contains("代缴记录"));
        forOther.findViewById(R.id.btn_empty_submit).performClick();
        assertTrue(forOther.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(forOther).getResultCode());
        // A scanned order (flag 4) paid: the main screen comes back on top.
        PayResultActivity scanned = result(4, true);
        assertTrue(texts(scanned.findViewById(R.id.pay_state_data)).contains("停车记录"));
        scanned.findViewById(R.id.btn_empty_submit).performClick();
        assertEquals(MainActivity.class.getName(), awaitStarted(scanned).getComponent().getClassName());
        // Failed: the page only closes.
        PayResultActivity failed = result(4, false);
        assertTrue(texts(failed.findViewById(R.id.pay_state_data)).contains("支付失败"));
        failed.findViewById(R.id.btn_empty_submit).performClick();
        assertTrue(failed.isFinishing());
        assertNull(shadowOf(failed).getNextStartedActivity());

        // The countdown page of a paid order returns to the main screen when its seconds run out.
        PayResultInfo paid = new PayResultInfo("请在5分钟内驶离泊位", true);
        // A 2 s countdown followed by 3 s of looper time passes the end, so the page starts
        // MainActivity; nothing was started before the idling.
        paid.setCountdown(2L);
        PayResultCountDownActivity countdown = Robolectric.buildActivity(PayResultCountDownActivity.class,
                new Intent().putExtra("PayResultInfo", paid)).setup().get();
        assertTrue(texts(countdown.findViewById(R.id.pay_state_data)).contains("请在5分钟内驶离泊位"));
        assertNull(shadowOf(countdown).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), awaitStarted(countdown).getComponent().getClassName());
    }

    /** The result page as PayPresenter opens it after a pay-for-another-car payment. */
    private static PayResultActivity result(int flag, boolean paid) {
        // Only the flag and the paid state vary: INTENT_FROM_FLAG is the scene the test checks,
        // and PayResultInfo carries the text and state.
        return Robolectric.buildActivity(PayResultActivity.class, new Intent()
                .putExtra("PayResultInfo", new PayResultInfo(paid ? "支付成功" : "支付失败", paid))
                .putExtra("INTENT_FROM_FLAG", flag)).setup().get();
    }

    /** The parking screen offers the pay-after order 去缴费 with its amount due; it opens AutonomyPayPostActivity. */
    private static AutonomyPayPostActivity contribute(ParkingActivity timer) throws InterruptedException {
        ViewGroup bottom = timer.findViewById(R.id.parking_pager_bottom);
        // The bottom panel is measured and laid out at 1080×1920 on every poll before its texts
        // are read, until 去缴费 appears.
        await(() -> {
            bottom.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            bottom.layout(0, 0, 1080, 1920);
            return texts(bottom).contains("去缴费");
        });
        // texts ends each TextView with a newline, so the label and amount read as 应付金额\n6.00元.
        assertTrue(texts(bottom).contains("应付金额\n6.00元"));
        bottom.findViewById(R.id.fast_park_btn).performClick();
        return Robolectric.buildActivity(AutonomyPayPostActivity.class, awaitStarted(timer)).setup().get();
    }

    /** Opens the order from the parking screen on AutonomyPayPostActivity and goes on to pay it. */
    private static PaySubActivity openPay(ParkingActivity timer) throws InterruptedException {
        AutonomyPayPostActivity post = contribute(timer);
        // The pay-post screen must show the whole 6.00 before paying, and PaySubActivity must show
        // ¥6.00 before it is returned.
        await(() -> "6.00元".equals(text(post, R.id.tx_auto_money)));
        post.findViewById(R.id.btn_atuo_pay).performClick();
        PaySubActivity pay = Robolectric.buildActivity(PaySubActivity.class, awaitStarted(post)).setup().get();
        await(() -> text(pay, R.id.pay_money_tv).equals("¥6.00"));
        return pay;
    }

    /**
     * Lays out the pay-way list so its rows exist as children, clicks the first row whose texts
     * contain the name, and idles so the choice takes effect; fails if no row matches.
     */
    static void choosePayWay(PaySubActivity pay, String name) throws InterruptedException {
        RecyclerView list = pay.findViewById(R.id.pay_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no pay way " + name);
    }

    static Orders.Order parkedNearlyThreeHours(String phone, String plate, String berth, long balance) {
        // The password is "pass" plus the phone from index 7, the last four digits of an 11-digit
        // number.
        TestServers.signIn(phone, "pass" + phone.substring(7));
        // bindCarnum must answer with state 1 before any order is created for the plate.
        assertEquals(1, new ParkingApi().bindCarnum(plate, false, false, "", "").toBlocking().first().state);
        Members.Member member = member(phone);
        TestServers.park().store.area(Members.class).credit(member, balance, "充值");
        Places.Berth place = TestServers.park().store.area(Places.class).berth(berth);
        // The arrival is 165 minutes before the store's now, which the tests expect the road rule
        // to price at 6.00.
        return TestServers.park().store.area(Orders.class).arrive(place, plate, "1",
                TestServers.park().store.now() - 165 * 60000L);
    }

    static Members.Member member(String phone) {
        // Looks up the server-side member record for the signed-in phone; tests read and change
        // its balance and coupons directly.
        return TestServers.park().store.area(Members.class).of(TestServers.park().store.user(phone));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, joined. */
    public static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * The one-element array carries the matched row out of the lambda. Each poll finds the first
     * RecyclerView with an adapter, lays it out at 1080×1920 and matches a row by its texts.
     */
    private static View awaitRow(Activity activity, String title) throws InterruptedException {
        View[] row = new View[1];
        await(() -> {
            RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(title)) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /**
     * Depth-first search, the view itself included, that returns the first view of the type or
     * null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Intent awaitStarted(Activity from) throws InterruptedException {
        // Polls every 20 ms for up to 5 s, idling the main looper each time, until a started
        // intent has a component.
        long end = System.currentTimeMillis() + 5000;
        Intent next;
        // Permission requests are skipped: the screen started is the one with a component.
        while (((next = shadowOf(from).getNextStartedActivity()) == null || next.getComponent() == null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // If nothing was started, the failure message shows the latest toast as a clue.
        assertNotNull("a screen was started; last toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /**
     * The looper is idled once before the first check so work already posted counts. After that
     * the check sleeps 20 ms and idles between tries, failing once 5 s have passed.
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
