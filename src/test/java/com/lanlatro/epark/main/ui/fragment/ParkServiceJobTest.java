/*
 * Checks the service tab and the home services screen against the test park server's provider
 * data. The first test opens the third tab of MainActivity and waits until the grid has one entry
 * per provider type. It clicks the first four entries in turn, reads each started intent and
 * builds the matching activity from it. It then reopens the second entry's provider list and
 * expects one row per provider of that type. The second test counts the types marked open and
 * expects the services screen to list exactly that many. Every wait goes through the shared
 * polling helper await.
 */
package com.lanlatro.epark.main.ui.fragment;

import static com.lanlatro.epark.trinity.home.ParkLotJobTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.trinity.home.ui.activity.CarServicesActivity;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.serve.ui.activity.CarIllegalActivity;
import com.lanlatro.epark.serve.ui.activity.CarInsuranceActivity;
import com.lanlatro.epark.serve.ui.activity.CarWashActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.Places;

/**
 * The services tab: the provider categories come from the server, the second opens its provider
 * list, the others their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkServiceJobTest {

    @BeforeClass
    public static void servers() {
        // Runs once before any test, so the server is in place when the first activity is built.
        TestServers.park();
    }

    @Test
    public void serviceTabShowsTheServersCategoriesAndEachOpensItsPage() throws Exception {
        // The server's store is the source of truth: each expected count and name below is read
        // from it, not hard-coded.
        List<Places.ProviderType> types = TestServers.park().store.area(Places.class).providerTypes;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.main_tab)).getChildAt(2).performClick();
        // The tab's fragment inflates later, so findViewById returns null until then.
        await(() -> main.findViewById(R.id.ptr_mcoupon) != null);
        RecyclerView grid = ((PullToRefreshRecyclerView) main.findViewById(R.id.ptr_mcoupon)).getRefreshableView();
        // Both counts are needed: the adapter can hold every item before the rows are laid out,
        // and findViewHolderForAdapterPosition returns null for rows that are not laid out.
        await(() -> grid.getAdapter().getItemCount() == types.size() && grid.getChildCount() == types.size());
        // Past the four fixed rows each category shows the server's name.
        assertEquals(types.get(4).name, text(grid.findViewHolderForAdapterPosition(4).itemView, R.id.tx_item_service_name));

        // Index i is the page expected from the grid entry at adapter position i, so this order
        // must follow the adapter's first four rows.
        Class<?>[] pages = {CarWashActivity.class, RefreshCarLifeOneListActivity.class, CarIllegalActivity.class,
                CarInsuranceActivity.class};
        Intent list = null;
        for (int i = 0; i < pages.length; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity consumes the recorded intent, so each click's intent is read
            // exactly once.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(pages[i].getName(), next.getComponent().getClassName());
            // Building each page from the real intent shows it can start with the extras the grid
            // put in.
            Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), next).setup();
            // The provider list page sits at index 1; its intent is kept to open a fresh instance
            // below.
            if (i == 1) {
                list = next;
            }
        }

        RefreshCarLifeOneListActivity providers = Robolectric.buildActivity(RefreshCarLifeOneListActivity.class, list).setup().get();
        // The title must equal the second type's name, which shows the intent carries the chosen
        // category.
        assertEquals(types.get(1).name, text(providers.getWindow().getDecorView(), R.id.head_title));
        RecyclerView rows = providers.findViewById(R.id.rv_car_life);
        int expected = 0;
        for (Places.Provider provider : TestServers.park().store.area(Places.class).providers) {
            // Providers are matched by reference to the type object from the store, not by name.
            expected += provider.type == types.get(1) ? 1 : 0;
        }
        // Copied into an effectively final local so the lambda can read it.
        int count = expected;
        await(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
    }

    @Test
    public void homeCarServicesListTheServersOpenServices() throws Exception {
        int open = 0;
        for (Places.ProviderType type : TestServers.park().store.area(Places.class).providerTypes) {
            open += type.open ? 1 : 0;
        }
        int count = open;
        CarServicesActivity services = Robolectric.buildActivity(CarServicesActivity.class).setup().get();
        RecyclerView list = services.findViewById(R.id.car_services_recycler_view);
        // Types that are not open must be left out, so the row count equals the open count.
        await(() -> list.getVisibility() == android.view.View.VISIBLE && list.getAdapter().getItemCount() == count);
    }

    private static String text(android.view.View parent, int id) {
        // Throws if the id is missing under parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
