/*
 * Runs the wallet recharge flow through RechargeSubActivity, WalletSubActivity and
 * RefreshRechargeActivity against the park test server. Payment records and balances are read
 * straight from the server's Members area. The first test picks the second preset amount and the
 * first pay way, then sends the recharge. It expects a failure toast, an unpaid 20000 payment and
 * a balance of 0. It then confirms the payment on the server and reads the new balance and
 * statement through the wallet screens. The second test checks that amounts outside the limits are
 * refused before any payment exists. The static helpers member, await and screenText are
 * package-visible so other tests can use them.
 */
package com.lanlatro.epark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.RechargeSubActivity;
import com.lanlatro.epark.parking.ui.activity.RefreshRechargeActivity;
import com.lanlatro.epark.parking.ui.activity.WalletSubActivity;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import parkserver.Members;

/**
 * Recharging the wallet: an amount and a pay way are picked on the recharge screen, the recharge
 * is sent, the pay stand-in answers unpaid and the balance moves only once the payment is
 * confirmed; the wallet page then shows the balance and its statement the recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    /**
     * The park server is started once for the class, before either test signs in.
     */
    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void rechargeIsSentUnpaidAndTheBalanceMovesOnlyWhenPaid() throws Exception {
        // Each test signs in with its own phone number. The lastPayment lookups, keyed by user id,
        // therefore see only that test's payments.
        TestServers.signIn("13900002201", "pass2201");
        Members.Member member = member("13900002201");
        Activity recharge = Robolectric.buildActivity(RechargeSubActivity.class).setup().get();
        final TextView tips = recharge.findViewById(R.id.recharge_tips);
        // The screen is used only once its tips text contains 单笔充值. This keeps the amount and
        // pay-way lists from being clicked before they are filled.
        await(() -> tips.getText().toString().contains("单笔充值"));

        RecyclerView amounts = recharge.findViewById(R.id.amount_recycler_view);
        // The second preset amount is clicked, and it must fill the input as 200.00.
        amounts.getChildAt(1).performClick();
        EditText amount = recharge.findViewById(R.id.recharge_amount_input);
        assertEquals("200.00", amount.getText().toString());
        RecyclerView ways = recharge.findViewById(R.id.recharge_recycler_view);
        assertEquals("支付宝支付\n", PayOrderJobTest.texts(ways.getChildAt(0)));
        // Clicking a way row selects it; the wait below checks that its image is both selected and
        // has a drawable.
        ways.getChildAt(0).performClick();
        // The chosen way shows its tick.
        await(() -> {
            ImageView tick = ways.getChildAt(0).findViewById(R.id.item_pay_way_image);
            return tick.isSelected() && tick.getDrawable() != null;
        });
        recharge.findViewById(R.id.recharge_btn).performClick();

        // The screen reports 充值失败 because the payment is never completed. The payment record must
        // still exist on the server.
        await(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        Members.Payment payment = TestServers.park().store.area(Members.class).lastPayment(member.user.id);
        // Amounts are kept in hundredths: 200.00 × 100 = 20000. Channel "1" is what the first pay
        // way sends. The balance stays 0 because nothing confirmed the payment yet.
        assertEquals(20000, payment.amount);
        assertEquals("1", payment.channel);
        assertEquals(0, member.balance);

        // Only after confirmPayment returns true is the wallet screen expected to show 200.00.
        assertTrue(TestServers.park().store.area(Members.class).confirmPayment(payment.id));
        Activity wallet = Robolectric.buildActivity(WalletSubActivity.class).setup().get();
        TextView balance = wallet.findViewById(R.id.tx_wallet_balance);
        await(() -> balance.getText().toString().contains("200.00"));
        wallet.findViewById(R.id.tx_wallet_detail).performClick();
        // The click does not start the activity; the intent it would start is taken and built into
        // a real RefreshRechargeActivity.
        Intent detail = shadowOf(wallet).getNextStartedActivity();
        assertEquals(RefreshRechargeActivity.class.getName(), detail.getComponent().getClassName());
        Activity statement = Robolectric.buildActivity(RefreshRechargeActivity.class, detail).setup().get();
        TextView total = statement.findViewById(R.id.tx_recharge);
        await(() -> total.getText().toString().contains("200.00"));
        // The statement row for the recharge shows a "+" and 充值. Both are looked for across all
        // visible texts, since the row's view ids are not used.
        await(() -> screenText(statement).contains("+") && screenText(statement).contains("充值"));
    }

    /** Every text shown under the activity's content, joined. */
    static String screenText(Activity activity) {
        // Walks the decor view depth-first, appending each shown TextView's text followed by '|'.
        // Texts "a" and "b" give "a|b|", and a screen with no shown text gives "".
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Hidden TextViews are skipped through isShown, but the recursion still descends into every
     * ViewGroup, whether shown or not.
     */
    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.isShown()) {
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void anAmountOutsideTheServersLimitsIsRefusedBeforeAnythingIsSent() throws Exception {
        TestServers.signIn("13900002207", "pass2207");
        Members.Member member = member("13900002207");
        Activity recharge = Robolectric.buildActivity(RechargeSubActivity.class).setup().get();
        final TextView tips = recharge.findViewById(R.id.recharge_tips);
        await(() -> tips.getText().toString().contains("单笔充值"));
        ((RecyclerView) recharge.findViewById(R.id.recharge_recycler_view)).getChildAt(0).performClick();
        EditText amount = recharge.findViewById(R.id.recharge_amount_input);

        // 0.5 is below the 1.0 minimum and 1000.01 is above the 1000.0 maximum; each gets its own
        // toast.
        amount.setText("0.5");
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals("充值金额不得少于1.0元!", ShadowToast.getTextOfLatestToast());
        amount.setText("1000.01");
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals("充值金额不得超过1000.0元!", ShadowToast.getTextOfLatestToast());
        // A lone "." is not a number, so the format message comes instead of a limit message.
        amount.setText(".");
        recharge.findViewById(R.id.recharge_btn).performClick();
        assertEquals("请输入正确的充值金额", ShadowToast.getTextOfLatestToast());
        // None of the three attempts may have created a payment for this user.
        assertEquals(null, TestServers.park().store.area(Members.class).lastPayment(member.user.id));
    }

    /**
     * Finds the server user by phone, then that user's Members record.
     */
    static Members.Member member(String phone) {
        return TestServers.park().store.area(Members.class).of(TestServers.park().store.user(phone));
    }

    /**
     * Each round drains the main looper, calls the condition and sleeps 20 ms, for up to 5
     * seconds. After the deadline the condition is called once more and must be true, or the
     * assertion fails. Exceptions thrown by the condition propagate.
     */
    static void await(Callable<Boolean> shown) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("shown within 5 s", shown.call());
    }
}
