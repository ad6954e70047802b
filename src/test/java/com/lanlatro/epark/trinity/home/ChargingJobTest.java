/*
 * Runs the charging screens against the park server from TestServers, setting balances and
 * checking charges directly on the server's Store. The first test goes from a scan to
 * ChargeDetailActivity and then to ChargingActivity. Robolectric only records the intents an
 * activity starts, so each next screen is built by hand from the intent the previous one recorded.
 * The second test enters pile numbers on FastChargeActivity. Both wait with ParkLotJobTest.await,
 * which idles the main looper until a condition holds.
 */
package com.lanlatro.epark.trinity.home;

import static com.lanlatro.epark.trinity.home.ParkLotJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;
import com.lanlatro.epark.parking.ui.activity.ScanActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.home.ui.activity.ChargeDetailActivity;
import com.lanlatro.epark.trinity.home.ui.activity.ChargingActivity;
import com.lanlatro.epark.trinity.home.ui.activity.FastChargeActivity;
import com.lanlatro.epark.trinity.home.ui.fragment.ScanFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import parkserver.ChargingMethods;
import parkserver.Members;
import parkserver.Places;
import parkserver.Store;

/**
 * The charging job: a scanned pile opens its details, applying starts the charge (refused below the
 * minimum balance), the charging screen shows its cost, and ending it pays from the balance; an
 * unknown pile number is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargingJobTest {

    /**
     * Runs once for the class, before either test signs in or reads the store.
     */
    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void scannedPileRefusedBelowTheMinimumThenChargesAndEndsPaidFromTheBalance() throws Exception {
        // Each test signs in with its own phone number, so the member and balance here are apart
        // from the other test's.
        TestServers.signIn("13900002511", "cha123");
        Store store = TestServers.park().store;
        Members.Member member = store.area(Members.class).of(store.user("13900002511"));
        // Balances are in hundredths of a yuan (the paid charge below is 630 for 6.30 yuan), so
        // 500 is 5.00 yuan, under the minimum the refusal names.
        member.balance = 500;
        Places.Pile pile = store.area(Places.class).pile("CD300103");

        // The fragment is found by type among the support fragment manager's fragments; if several
        // match, the loop keeps the last.
        Intent scan = new Intent().putExtra(ScanFragment.SCAN_FROM_TYPE_KEY, ScanFragment.TYPE_MANUAL);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        ScanFragment fragment = null;
        for (Fragment each : scanner.getSupportFragmentManager().getFragments()) {
            if (each instanceof ScanFragment) {
                fragment = (ScanFragment) each;
            }
        }
        assertNotNull(fragment);
        // Calls onCapture directly with a text carrying the pile code as the chastr parameter, in
        // place of a camera scan.
        fragment.onCapture(null, "http://charge.example/pile?chastr=" + pile.code);
        // The detail screen starts only after the pile is looked up, so nextStarted polls instead
        // of reading once.
        Intent detailIntent = nextStarted(scanner);
        assertEquals(ChargeDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        // The recorded intent is turned into a real activity here, so its views can be read.
        ChargeDetailActivity detail = Robolectric.buildActivity(ChargeDetailActivity.class, detailIntent).setup().get();
        assertEquals(pile.code, ((TextView) detail.findViewById(R.id.tx_charge_num)).getText().toString());
        assertEquals("0.60", ((TextView) detail.findViewById(R.id.tx_charge_price_elec)).getText().toString());
        // Below the minimum balance the charge is refused with the server's message.
        detail.findViewById(R.id.apply_charge_btn).performClick();
        await(() -> "余额不足10.00元，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refused apply must leave no active charge for the member on the server.
        assertEquals(null, store.area(ChargingMethods.Charges.class).active(member.user.id));

        // 5000 is 50.00 yuan, above the minimum, so the same button now starts the charge and the
        // charging screen.
        member.balance = 5000;
        detail.findViewById(R.id.apply_charge_btn).performClick();
        Intent chargingIntent = nextStarted(detail);
        assertEquals(ChargingActivity.class.getName(), chargingIntent.getComponent().getClassName());
        ChargingMethods.Charge charge = store.area(ChargingMethods.Charges.class).active(member.user.id);
        assertEquals(pile, charge.pile);

        // Moves the server's clock one hour ahead before the charging screen loads, so the cost it
        // fetches covers 3600000 ms.
        store.advanceClock(3600000L);
        ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class, chargingIntent).setup().get();
        TextView amount = charging.findViewById(R.id.fast_charge_amount);
        // The amount is filled from the server's reply; until it ends in 元, await keeps idling the
        // looper.
        await(() -> amount.getText().toString().endsWith("元"));
        // 7 kW at 90 % for an hour is 6.3 kWh at 0.60 + 0.40 yuan each.
        double shown = Double.parseDouble(amount.getText().toString().replace("元", ""));
        // 6.3 kWh at 1.00 yuan gives 6.30; the check allows up to just under 6.40 instead of an
        // exact match.
        assertTrue("cost " + shown, shown >= 6.30 && shown < 6.40);

        charging.findViewById(R.id.fast_charge_btn).performClick();
        // Ending the charge closes the screen, so finishing marks that the server has settled it.
        await(charging::isFinishing);
        // paid is in hundredths: 6.30 yuan is 630, and the balance must have dropped from 5000 by
        // exactly that amount.
        long paid = charge.paid;
        assertEquals(5000 - paid, member.balance);
        assertTrue("paid " + paid, paid >= 630 && paid < 640);
    }

    @Test
    public void aPileNumberOpensItsDetailAndAnUnknownOneShowsTheServersMessage() throws Exception {
        TestServers.signIn("13900002512", "cha123");
        // Built with no intent; the pile number is typed into the screen's field.
        FastChargeActivity number = Robolectric.buildActivity(FastChargeActivity.class).setup().get();
        ((EditText) number.findViewById(R.id.fast_charge_number)).setText("CD300101");
        number.findViewById(R.id.fast_charge_confirm).performClick();
        Intent detail = nextStarted(number);
        assertEquals(ChargeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The pile's info travels to the detail screen as the serializable "data" extra.
        assertEquals("CD300101", ((ResChargePileInfo) detail.getSerializableExtra("data")).chacode);

        ((EditText) number.findViewById(R.id.fast_charge_number)).setText("CD999999");
        number.findViewById(R.id.fast_charge_confirm).performClick();
        await(() -> "未找到该充电桩".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity already removed the detail intent above, so null here means the
        // unknown number started nothing new.
        assertEquals(null, shadowOf(number).getNextStartedActivity());
    }

    /**
     * Polls through await, keeping the intent in a one-element array because the lambda cannot
     * assign a local. Robolectric's getNextStartedActivity removes each intent it returns, so
     * every call yields the next recorded screen only once.
     */
    private static Intent nextStarted(android.app.Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
