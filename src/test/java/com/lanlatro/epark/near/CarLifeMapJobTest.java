/*
 * Sets the located point through the "epark.location" system property, grants both location
 * permissions, builds the car-life map screen and waits for its pager to get an adapter. The
 * expected card is found independently: the store's providers are sorted by NearTesting.metres
 * from the point. The card's name and distance are then compared with the nearest one. From the
 * card it opens the provider's detail and then the service list, where a closed service may only
 * toast and the first service lists exactly its providers. The property is cleared after each
 * test.
 */
package com.lanlatro.epark.near;

import static com.lanlatro.epark.near.NearTesting.await;
import static com.lanlatro.epark.near.NearTesting.currentCard;
import static com.lanlatro.epark.near.NearTesting.grantLocation;
import static com.lanlatro.epark.near.NearTesting.idle;
import static com.lanlatro.epark.near.NearTesting.metres;
import static com.lanlatro.epark.near.NearTesting.next;
import static com.lanlatro.epark.near.NearTesting.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.near.ui.activity.MapLifeActivity;
import com.lanlatro.epark.parking.ui.activity.zz.CarLifeDetailActivity;
import com.lanlatro.epark.parking.ui.activity.zz.ParkCarLifeService;
import com.lanlatro.epark.parking.ui.activity.zz.RefreshCarLifeOneListActivity;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import parkserver.Places;

/** The car-life map: providers near the located point, their card, detail and the list of services. */
@RunWith(RobolectricTestRunner.class)
public class CarLifeMapJobTest {

    @After
    public void located() {
        // Clears the located point so later tests are not placed at it.
        System.clearProperty("epark.location");
    }

    @Test
    public void providersNearTheLocatedPointWithTheirCardDetailAndServiceList() throws Exception {
        TestServers.park();
        double lat = 28.4546;
        double lon = 117.9434;
        // The value is "lat,lon,city,province"; concatenating the doubles gives
        // "28.4546,117.9434,上饶市,江西省".
        System.setProperty("epark.location", lat + "," + lon + ",上饶市,江西省");
        grantLocation();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        MapLifeActivity screen = Robolectric.buildActivity(MapLifeActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.frag_viewpager);
        // Waits up to 8 s for the providers to load into the pager.
        await("the providers", 8000, () -> pager.getAdapter() != null);

        Places places = TestServers.park().store.area(Places.class);
        List<Places.Provider> providers = new ArrayList<>(places.providers);
        // Sorted by the same distance formula the server uses, so providers.get(0) is the card the
        // pager should settle on.
        providers.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.lat, p.lon)));
        Places.Provider nearest = providers.get(0);
        // currentCard steps the pager's scroll through 60 frames of 16 ms, then takes the child
        // whose left edge equals the scroll offset.
        View card = currentCard(pager);
        assertEquals(nearest.name, text(card, R.id.tv_park_name));
        String distance = text(card, R.id.tv_park_distance);
        // The distance reads like "123m"; the 0.5 tolerance accepts a figure rounded to the
        // nearest metre, e.g. 123.4 shown as 123m.
        assertEquals(metres(lat, lon, nearest.lat, nearest.lon), Double.parseDouble(distance.replace("m", "")), 0.5);

        card.findViewById(R.id.iv_park_detail).performClick();
        CarLifeDetailActivity detail = next(screen, CarLifeDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail fills in after loading, so the phone number is what the wait polls for before
        // the other fields are read.
        await("the provider's detail", 5000, () -> text(root, R.id.tx_life_tel).equals(nearest.tel));
        assertEquals(nearest.name, text(root, R.id.tx_life_name));
        assertEquals(nearest.type.name, text(root, R.id.tx_life_type));
        assertEquals(nearest.address, text(root, R.id.tx_life_address));

        screen.findViewById(R.id.head_parknear_list).performClick();
        ParkCarLifeService services = next(screen, ParkCarLifeService.class);
        RecyclerView list = services.findViewById(R.id.rv_car_life);
        // Every service type must be laid out as a child, in the store's order, which the loop
        // below relies on.
        await("the services", 5000, () -> list.getChildCount() == places.providerTypes.size());
        for (int i = 0; i < places.providerTypes.size(); i++) {
            assertEquals(places.providerTypes.get(i).name, text(list.getChildAt(i), R.id.tx_car_life_content));
        }
        // A service that is not open yet only says so.
        int closed = 0;
        // Finds the first type that is not open; if every type were open, the index would run past
        // the list and get would throw.
        while (places.providerTypes.get(closed).open) {
            closed++;
        }
        list.getChildAt(closed).performClick();
        // Lets the main looper run for 100 ms so the toast from the tap is posted.
        idle(100);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(places.providerTypes.get(closed).name));
        // An open one lists its providers.
        list.getChildAt(0).performClick();
        RefreshCarLifeOneListActivity one = next(services, RefreshCarLifeOneListActivity.class);
        RecyclerView rows = one.findViewById(R.id.rv_car_life);
        List<String> expected = new ArrayList<>();
        for (Places.Provider provider : places.providers) {
            // Types are compared by identity, so only providers holding this exact type object are
            // expected.
            if (provider.type == places.providerTypes.get(0)) {
                expected.add(provider.name);
            }
        }
        await("the providers of the service", 5000, () -> rows.getChildCount() == expected.size());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(text(rows.getChildAt(i), R.id.address_detail_tv));
        }
        // Row order is not asserted; both lists are sorted so only the names must match.
        shown.sort(null);
        expected.sort(null);
        assertEquals(expected, shown);
    }
}
