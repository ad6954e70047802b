package com.lanlatro.epark.publics.helper.mvp;

import static com.lanlatro.epark.TestServers.park;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.view.PromptDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import parkserver.ContentMethods;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * The main screen's promotion popup: the first dialog promotion of getActShowList is reported with
 * pop and shown once per account; a promotion dialog's confirm opens the promotion's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

    @BeforeClass
    public static void servers() {
        park();
    }

    @Test
    public void mainScreenShowsTheDialogPromotionOnceAndAPromotionConfirmOpensItsScreen() throws Exception {
        TestServers.signIn("13900001911", "abc123");
        ShadowDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Dialog dialog = awaitDialog(PromotionDialog2.class, 5000);
        assertTrue(dialog.isShowing());
        // 5001 is the server's first promotion shown as a dialog; its text is what the dialog shows.
        assertEquals("注册即得新用户停车券与满减券，停车缴费时可抵扣",
                ((TextView) dialog.findViewById(R.id.tx_share_tip_content)).getText().toString());
        assertTrue(park().store.area(ContentMethods.Content.class).popped
                .contains(park().store.user("13900001911").id + "/5001"));

        // A promotion that comes with a registration is confirmed in a prompt and opens its screen.
        ResPromotionEntity coupons = new ResPromotionEntity();
        coupons.title = "注册成功";
        coupons.content = "新用户停车券已放入您的账户";
        coupons.nexttype = "9";
        ShadowDialog.reset();
        RxBus.getDefault().post(coupons, "RX_FLAG_REGISTER_SUCC");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        PromptDialog prompt = (PromptDialog) awaitDialog(PromptDialog.class, 3000);
        assertEquals("新用户停车券已放入您的账户",
                ((TextView) prompt.findViewById(R.id.prompt_text)).getText().toString());
        prompt.findViewById(R.id.prompt_sub).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(CouponSubActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPromotionShownToTheAccountBeforeIsNotShownAgain() throws Exception {
        TestServers.signIn("13900001912", "abc123");
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        awaitDialog(PromotionDialog2.class, 5000).dismiss();

        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The server refuses the second pop of 5001 for this account, so no dialog comes.
        assertEquals(null, awaitDialog(PromotionDialog2.class, 2500));
    }

    /** The latest dialog of this class shown within the time, or null. */
    static Dialog awaitDialog(Class<? extends Dialog> type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (type.isInstance(latest) && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(50);
        }
        return null;
    }
}
