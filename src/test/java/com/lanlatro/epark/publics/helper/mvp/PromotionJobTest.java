package com.lanlatro.epark.publics.helper.mvp;

import static com.lanlatro.epark.TestServers.park;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.mvp.bean.PromoParams;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import parkserver.ContentMethods;
import storage.cache.disk.rx.BinaryCacheStore;

/**
 * The main screen's promotion popup: the first dialog promotion of getActShowList is reported with
 * pop and shown once per account; its picture opens the promotion's screen, and its share entries
 * store the share under their own source type.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobTest {

    @BeforeClass
    public static void servers() {
        park();
    }

    @Test
    public void mainScreenShowsTheDialogPromotionWhosePictureOpensItsScreen() throws Exception {
        TestServers.signIn("13900001911", "abc123");
        ShadowDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Dialog dialog = awaitDialog(PromotionDialog2.class, 5000);
        assertTrue(dialog.isShowing());
        // 5001 is the server's first promotion shown as a dialog, as a picture that opens its coupons.
        assertTrue(park().store.area(ContentMethods.Content.class).popped
                .contains(park().store.user("13900001911").id + "/5001"));
        assertTrue(dialog.findViewById(R.id.iv_promo).isShown());
        dialog.findViewById(R.id.iv_promo).performClick();
        assertEquals(CouponSubActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPromotionShownToTheAccountBeforeIsNotShownAgain() throws Exception {
        TestServers.signIn("13900001912", "abc123");
        ShadowDialog.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Dialog dialog = awaitDialog(PromotionDialog2.class, 5000);
        // 朋友圈 shares to the timeline and stores the share with the timeline's source type
        RecyclerView shares = dialog.findViewById(R.id.rv_share_recharge);
        shares.getChildAt(0).performClick();
        PromoParams shared = null;
        long end = System.currentTimeMillis() + 5000;
        while (shared == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            shared = (PromoParams) NavigationHelper.readObjectFromStore(BinaryCacheStore.get(main), "RX_SHARE_INIt_DATA");
            Thread.sleep(50);
        }
        assertEquals(PromotionDialog2.SOURCE_CIRCLE, shared.sourcetype);
        dialog.dismiss();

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
