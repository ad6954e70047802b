/*
 * Runs the month-card flow against the server's Store. It goes from an empty MonthCardActivity, to
 * MonthCardSectionActivity for picking plate, district and station, to MonthCardDetailActivity,
 * and then to PaySubActivity. After paying it checks the new card and the member's balance on the
 * store. It then renews the card from the list and pays again, checking that the card's span
 * doubles. Each screen is built by hand from the intent the previous one started, and waits use
 * ParkLotJobTest.await.
 */
package com.lanlatro.epark.trinity.mine;

import static com.lanlatro.epark.trinity.home.ParkLotJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardDetailActivity;
import com.lanlatro.epark.trinity.mine.ui.activity.MonthCardSectionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import parkserver.Members;
import parkserver.Store;

/**
 * The month-card job: the member's cards, applying for one (plate, district, station, fee), paying
 * it on the pay screen (flag 7) from the balance, and renewing it from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthCardJobTest {

    /**
     * 24 × 3600000 is 86400000 ms. The long literal keeps 30 * DAY, which is 2592000000, from
     * overflowing int.
     */
    private static final long DAY = 24 * 3600000L;

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void applyForACardOnAStationPayItThenRenewItFromTheList() throws Exception {
        TestServers.signIn("13900002521", "card123");
        new ParkingApi().bindCarnum("赣E7M521", true, false, null, null).toBlocking().first();
        Store store = TestServers.park().store;
        Members.Member member = store.area(Members.class).of(store.user("13900002521"));
        // 100000 is 1000.00 yuan in hundredths, enough for both 150.00 payments.
        member.balance = 100000;

        MonthCardActivity list = Robolectric.buildActivity(MonthCardActivity.class).setup().get();
        // The no-data view shows while the member has no card, which opens the way to applying.
        await(() -> list.findViewById(R.id.month_card_no_data).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_month_card).performClick();
        Intent sectionIntent = nextStarted(list);

        MonthCardSectionActivity section = Robolectric.buildActivity(MonthCardSectionActivity.class, sectionIntent).setup().get();
        pick(section, R.id.month_card_plate_list_view, 0, "赣E7M521");
        pick(section, R.id.month_card_area_list_view, 0, "信州区");
        // Position 1 picks the second station, 胜利路; the next intent must carry its id 1002.
        pick(section, R.id.month_card_section_list_view, 1, "胜利路");
        section.findViewById(R.id.btn_month_card).performClick();
        Intent detailIntent = nextStarted(section);
        assertEquals("1002", detailIntent.getStringExtra("sectionid"));

        payOnDetail(detailIntent);
        // The newest card is the last one in the store's list.
        parkserver.MonthCardMethods.Card card = store.area(parkserver.MonthCardMethods.Cards.class).cards.get(
                store.area(parkserver.MonthCardMethods.Cards.class).cards.size() - 1);
        assertEquals("胜利路", card.section.name);
        assertEquals("赣E7M521", card.plate);
        // 15000 hundredths match the 150.00元 fee shown on the detail screen.
        assertEquals(100000 - 15000, member.balance);
        assertEquals(30 * DAY, card.end - card.start);

        MonthCardActivity cards = Robolectric.buildActivity(MonthCardActivity.class).setup().get();
        RecyclerView recycler = cards.findViewById(R.id.month_card_recycler_view);
        // Waiting for the child count as well makes sure the row view exists before getChildAt(0)
        // reads it.
        await(() -> recycler.getAdapter().getItemCount() == 1 && recycler.getChildCount() == 1);
        View item = recycler.getChildAt(0);
        assertEquals("胜利路", ((TextView) item.findViewById(R.id.item_month_card_road_name)).getText().toString());
        item.findViewById(R.id.item_month_card_renew).performClick();
        // Read at once without polling, so the renew click must start its screen within the click
        // itself.
        Intent renewIntent = shadowOf(cards).getNextStartedActivity();
        assertEquals(card.id, renewIntent.getStringExtra("monthcardid"));

        payOnDetail(renewIntent);
        // Renewing takes a second 15000 and moves the end on by 30 days, with the same start.
        assertEquals(100000 - 30000, member.balance);
        assertEquals(60 * DAY, card.end - card.start);
    }

    /** Opens the card's detail, waits for the fee, taps the button and pays on the pay screen. */
    private static void payOnDetail(Intent detailIntent) throws Exception {
        MonthCardDetailActivity detail = Robolectric.buildActivity(MonthCardDetailActivity.class, detailIntent).setup().get();
        TextView amount = detail.findViewById(R.id.card_detail_amount);
        // Both the new card and the renewal show a fee of 150.00元.
        await(() -> "150.00元".equals(amount.getText().toString()));
        detail.findViewById(R.id.btn_month_card).performClick();
        Intent payIntent = nextStarted(detail);
        assertEquals(PaySubActivity.class.getName(), payIntent.getComponent().getClassName());
        // The detail screen must open PaySubActivity with INTENT_FROM_FLAG 7, and the pay screen
        // must end with result code 801.
        assertEquals(7, payIntent.getIntExtra("INTENT_FROM_FLAG", 0));

        PaySubActivity pay = Robolectric.buildActivity(PaySubActivity.class, payIntent).setup().get();
        // Pays only once the balance row is selected.
        await(() -> pay.findViewById(R.id.balance_layout_rl).isSelected());
        pay.findViewById(R.id.pay_btn).performClick();
        await(pay::isFinishing);
        assertEquals(801, shadowOf(pay).getResultCode());
    }

    /**
     * Waits until the list has the position, then clicks it with a view built by getView. It maps
     * the list id to its label id and checks the label text: the plate list to the plate text, the
     * area list to the area text, and any other list to the section text.
     */
    private static void pick(Activity activity, int listId, int position, String label) throws Exception {
        ListView list = activity.findViewById(listId);
        await(() -> list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // A condition that is true at once makes await do only its final idle, so the work posted
        // by the click runs before the label is read.
        await(() -> true);
        int labelId = listId == R.id.month_card_plate_list_view ? R.id.month_card_plate_text
                : listId == R.id.month_card_area_list_view ? R.id.month_card_area_text : R.id.month_card_section_text;
        assertEquals(label, ((TextView) activity.findViewById(labelId)).getText().toString());
    }

    /**
     * Same polling as in ChargingJobTest: the intent is kept in a one-element array, and each read
     * removes the intent it returns.
     */
    private static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
