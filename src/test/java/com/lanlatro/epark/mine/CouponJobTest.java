/*
 * Drives the coupon and discount screens of the mine tab against the test park server, with a
 * separate account signed in for each test. MineScreens opens the screens, clicks and polls, and
 * the coupons helper waits for the expected row count before it returns the adapter's list. The
 * browse test checks order: two usable coupons come first and the overdue one comes last. The
 * payment test passes a price, picks the coupon on offer, checks the result intent, then reopens
 * with that coupon preselected and confirms that choosing again clears it. The discount test
 * checks the rate panel and the web page it opens.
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
import com.lanlatro.epark.mine.entity.ResCouponEntity;
import com.lanlatro.epark.mine.ui.activity.CouponActivity;
import com.lanlatro.epark.mine.ui.activity.CouponSubActivity;
import com.lanlatro.epark.mine.ui.activity.DiscountActivity;
import com.lanlatro.epark.mine.ui.activity.WebViewActivity;
import com.lanlatro.epark.pub.shangrao.R;

import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Coupons: browsing them from the mine tab, picking one for a payment; the member discount. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    @BeforeClass
    public static void server() {
        TestServers.park();
    }

    @Test
    public void browseCouponsFromTheMineTabShowsTheUsableOnesFirst() {
        TestServers.signIn("13900000301", "pass301");
        // tapMineItem gives the intent started by the mine tab entry with this key; the screen is
        // then opened from that intent.
        Intent intent = MineScreens.tapMineItem("ITEM_MINE_COUPON");
        assertEquals(CouponSubActivity.class.getName(), intent.getComponent().getClassName());
        CouponSubActivity screen = MineScreens.open(CouponSubActivity.class, intent);
        // Waits for exactly three rows, so a missing or extra coupon fails here.
        List<ResCouponEntity> coupons = coupons(screen, 3);
        assertEquals("新用户停车券", coupons.get(0).title);
        assertEquals("满10元减5元停车券", coupons.get(1).title);
        // The overdue coupon is placed last, after both usable ones.
        assertEquals(ResCouponEntity.COUPON_OVERDUE, coupons.get(2).couponstatus);
        String shown = MineScreens.texts(screen.getWindow().getDecorView());
        // Titles, labels and formatted limits must appear on screen as well as in the data; the
        // limit is shown with two decimals.
        assertTrue(shown, shown.contains("新用户停车券|无门槛") && shown.contains("满10.00元可用"));
    }

    @Test
    public void pickingACouponForAPaymentReturnsItAndPickingItAgainClearsIt() {
        TestServers.signIn("13900000302", "pass302");
        // The price is passed as a string with two decimals, which puts the screen in picking mode
        // for a payment.
        Intent intent = new Intent().putExtra(CouponActivity.EXTRA_PRICE, "8.00");
        CouponSubActivity screen = MineScreens.open(CouponSubActivity.class, intent);
        List<ResCouponEntity> coupons = coupons(screen, 3);
        // 8 yuan is under the 10 yuan limit of the second coupon: it is listed after the one offered.
        assertEquals("新用户停车券", coupons.get(0).title);
        // COUPON_CONSUMPTION_LIMIT marks a coupon that this price cannot use.
        assertEquals(ResCouponEntity.COUPON_CONSUMPTION_LIMIT, coupons.get(1).couponstatus);
        // The use button picks the coupon on offer, the first row.
        MineScreens.click(screen.findViewById(R.id.tx_use_coupon));
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The chosen coupon comes back as a Serializable extra under RESULT_COUPON.
        ResCouponEntity picked = (ResCouponEntity) shadow.getResultIntent().getSerializableExtra(CouponActivity.RESULT_COUPON);
        // ratioprice is compared as a string, so its formatting matters too.
        assertEquals("2.00", picked.ratioprice);

        // The id of the coupon already chosen is passed in, so the screen shows it as selected and
        // offers the cancel text.
        Intent again = new Intent().putExtra(CouponActivity.EXTRA_PRICE, "8.00")
                .putExtra(CouponActivity.EXTRA_SELECT_COUPON_ID, picked.couponno);
        CouponSubActivity second = MineScreens.open(CouponSubActivity.class, again);
        MineScreens.await("coupons shown", () -> MineScreens.texts(second.getWindow().getDecorView()).contains("取消使用"));
        MineScreens.click(second.findViewById(R.id.tx_use_coupon));
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // RESULT_OK with no RESULT_COUPON extra tells the caller that no coupon is chosen.
        assertTrue(!shadowOf(second).getResultIntent().hasExtra(CouponActivity.RESULT_COUPON));
    }

    /**
     * The cast assumes the list's adapter is a MultiItemTypeAdapter of ResCouponEntity; getList
     * gives the entities behind its rows.
     */
    @SuppressWarnings("unchecked")
    private static List<ResCouponEntity> coupons(Activity screen, int count) {
        RecyclerView list = ((PullToRefreshRecyclerView) screen.findViewById(R.id.ptr_mcoupon)).getRefreshableView();
        MineScreens.await("coupons shown", () -> list.getAdapter().getItemCount() == count);
        return ((MultiItemTypeAdapter<ResCouponEntity>) list.getAdapter()).getList();
    }

    @Test
    public void theDiscountOfANewMemberShowsItsRateAndOpensItsPage() {
        TestServers.signIn("13900000303", "pass303");
        Intent intent = MineScreens.tapMineItem("ITEM_MINE_DISCOUNT");
        DiscountActivity screen = MineScreens.open(DiscountActivity.class, intent);
        View panel = screen.findViewById(R.id.layout_discount_panel);
        // Both conditions are needed, since the panel can turn visible before the rate text is
        // filled in.
        MineScreens.await("discount shown", () -> panel.getVisibility() == View.VISIBLE
                && MineScreens.texts(panel).contains("新用户停车9折"));
        String shown = MineScreens.texts(panel);
        // The rate digit must be followed directly by the next text.
        assertTrue(shown, shown.contains("9|") && shown.contains("新用户停车9折"));
        MineScreens.click(panel);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page is chosen by the path at the end of the url extra.
        assertTrue(page.getStringExtra("url").endsWith("/page/discount.html"));
    }
}
