/*
 * Exercises the parking-near-me map under Robolectric. The located point is fixed through the
 * epark.location system property, and the park server's seeded city provides the expected data.
 * Setup opens ParkingNearActivity and waits for the first search to fill the card pager; tests
 * then drive it with clicks, synthetic map touches and search text. The places helper rebuilds the
 * expected results from the server's store, so cards and list rows are compared against it. drag
 * and tap turn map moves into MotionEvents, and tap projects a place to pixels with Web Mercator
 * maths.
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.http.mode.GpointInfo;
import com.lanlatro.epark.main.ui.fragment.ParkNearViewFragment;
import com.lanlatro.epark.near.ui.activity.BerthChargeDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.BerthRoadDetailsActivitySub;
import com.lanlatro.epark.near.ui.activity.MapViewActivity;
import com.lanlatro.epark.near.ui.activity.ParkBerthDetailActivitySub;
import com.lanlatro.epark.near.ui.activity.ParkListActivity;
import com.lanlatro.epark.near.ui.activity.ParkShowBenthActivity;
import com.lanlatro.epark.near.ui.activity.ParkingNearActivity;
import com.lanlatro.epark.near.ui.activity.RouteGuideActivity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import parkserver.Orders;
import parkserver.Places;

/**
 * Parking near me: the map screen searches around the located point, shows cards and markers,
 * filters by type, lists, opens the details, the route preview and a navigation app.
 */
@RunWith(RobolectricTestRunner.class)
public class NearMapJobTest {

    /**
     * The point every search starts from unless a test overrides the property; it is also the
     * expected start of the lot route.
     */
    static final double LAT = 28.4546;
    static final double LON = 117.9434;

    /**
     * Set in setup and shared by the test methods; openTheNearScreenFrom repoints screen and pager
     * at a newly built activity.
     */
    ParkingNearActivity screen;
    ParkNearViewFragment near;
    ViewPager pager;

    @Before
    public void openTheNearScreen() throws Exception {
        TestServers.park();
        // The value is latitude, longitude, city and province joined by commas. It is set before
        // the activity is built and cleared after each test, so a test that changes it must build
        // a new screen.
        System.setProperty("epark.location", LAT + "," + LON + ",上饶市,江西省");
        grantLocation();
        // As on a phone, where a finger has touched the screen: nothing on a card takes focus.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup runs the lifecycle through resume; the fragment is found by its "near" tag, and
        // the pager has no adapter until a search result arrives, which may take up to 8 s.
        screen = Robolectric.buildActivity(ParkingNearActivity.class).setup().get();
        near = (ParkNearViewFragment) screen.getSupportFragmentManager().findFragmentByTag("near");
        pager = screen.findViewById(R.id.frag_viewpager);
        await("the first search", 8000, () -> pager.getAdapter() != null);
    }

    @After
    public void located() {
        // Clearing the property after each test keeps one test's location, such as the far point,
        // out of the next test's setup.
        System.clearProperty("epark.location");
    }

    /** A place of the server's city: name, position, type as the app's systype. */
    static final class Place {
        final String name;
        final double lat;
        final double lon;
        final int type;

        Place(String name, double lat, double lon, int type) {
            this.name = name;
            this.lat = lat;
            this.lon = lon;
            this.type = type;
        }
    }

    /**
     * Rebuilds the expected search result. Type 0 keeps every kind and any other value keeps only
     * that type; places more than 3000 m from the given point are dropped and the rest are sorted
     * nearest first. get(0) is therefore the card the pager should show first. For example,
     * places(2, LAT, LON) gives only the seeded lots within 3 km of the fixed point.
     */
    static List<Place> places(int type, double lat, double lon) {
        Places city = TestServers.park().store.area(Places.class);
        List<Place> all = new ArrayList<>();
        // The type numbers follow the app's systype: sections are 1, lots 2 and stations 3.
        city.sections.forEach(s -> all.add(new Place(s.name, s.lat, s.lon, 1)));
        city.lots.forEach(l -> all.add(new Place(l.name, l.lat, l.lon, 2)));
        city.stations.forEach(s -> all.add(new Place(s.name, s.lat, s.lon, 3)));
        all.removeIf(p -> (type != 0 && p.type != type) || metres(lat, lon, p.lat, p.lon) > 3000);
        all.sort(Comparator.comparingDouble(p -> metres(lat, lon, p.lat, p.lon)));
        return all;
    }

    @Test
    public void parkingAroundTheLocatedPointWithMarkersCardsAndANewSearchOnlyPastOneKilometre() throws Exception {
        // The first card is the nearest place of any type. Its distance text is the rounded metre
        // distance with an m suffix, so 412.6 m shows as 413m.
        Place nearest = places(0, LAT, LON).get(0);
        View card = currentCard(pager);
        assertEquals(nearest.name, text(card, R.id.tv_park_name));
        assertEquals(Math.round(metres(LAT, LON, nearest.lat, nearest.lon)) + "m", text(card, R.id.tv_park_distance));

        // A tap on another place's marker shows that place's card.
        MapView map = findMap(screen.findViewById(R.id.ll_localtion_map));
        // The second-nearest place is used so the tap must land on a marker other than the one
        // whose card is already shown.
        Place other = places(0, LAT, LON).get(1);
        tap(map, other);
        assertEquals(other.name, text(currentCard(pager), R.id.tv_park_name));

        // A drag of about 600 m keeps the results; a second one, past 1 km from the search centre, searches again.
        PagerAdapter first = pager.getAdapter();
        // A negative dx moves the finger leftwards; after this first drag the map centre must lie
        // between 300 m and 1000 m from the start.
        drag(map, -300);
        // near.mapTarget is the fragment's current map centre, read directly to measure how far
        // the drag moved it.
        double moved = metres(LAT, LON, near.mapTarget.latitude, near.mapTarget.longitude);
        assertTrue("moved " + moved, moved > 300 && moved < 1000);
        // assertSame shows no search ran, because a search installs a new adapter instance.
        assertSame(first, pager.getAdapter());
        drag(map, -300);
        LatLng centre = near.mapTarget;
        assertTrue(metres(LAT, LON, centre.latitude, centre.longitude) > 1000);
        // A new adapter instance signals the second search; its first card must be the place
        // nearest the new centre, not the located point.
        await("the search at the new centre", 5000, () -> pager.getAdapter() != null && pager.getAdapter() != first);
        Place closest = places(0, centre.latitude, centre.longitude).get(0);
        assertEquals(closest.name, text(currentCard(pager), R.id.tv_park_name));
    }

    @Test
    public void theTypeFilterNarrowsTheCardsAndTheListWhichHasItsOwnFilter() throws Exception {
        // Picking the lot type must bring the nearest lot to the current card within 200 ms of
        // idling.
        screen.findViewById(R.id.near_park_type_park_lot).performClick();
        idle(200);
        List<Place> lots = places(2, LAT, LON);
        assertEquals(lots.get(0).name, text(currentCard(pager), R.id.tv_park_name));

        // The list screen carries the same lot filter, so its rows must equal every expected lot
        // in distance order.
        screen.findViewById(R.id.head_parknear_list).performClick();
        ParkListActivity list = next(screen, ParkListActivity.class);
        assertEquals(names(lots), rows(list));

        list.findViewById(R.id.head_right_screen).performClick();
        // The list's own filter opens as a popup window, found as the application's latest one;
        // its charging item must switch the rows to stations.
        shadowOf((android.app.Application) org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.window_near_filtrate_charge_park).performClick();
        List<Place> stations = places(3, LAT, LON);
        assertEquals(names(stations), rows(list));

        ListView rows = list.findViewById(R.id.near_park_lv);
        // Clicking the first row, the nearest station, opens its charging detail; the test
        // compares it with the first seeded station.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        BerthChargeDetailsActivitySub station = next(list, BerthChargeDetailsActivitySub.class);
        Places.Station seeded = TestServers.park().store.area(Places.class).stations.get(0);
        // The detail fills in from a later reply, so the test waits until the spaces text has its
        // slash and the pile text is not empty.
        await("the station's detail", 5000, () -> text(station.getWindow().getDecorView(), R.id.tv_section_spaces).contains("/")
                && !text(station.getWindow().getDecorView(), R.id.tv_section_detail).isEmpty());
        assertEquals(seeded.name, text(station.getWindow().getDecorView(), R.id.tv_section_name));
        // Every pile is expected free, so the text reads 空闲 n/n with n the pile count; four piles
        // give 空闲 4/4.
        assertEquals("空闲 " + seeded.piles.size() + "/" + seeded.piles.size(),
                text(station.getWindow().getDecorView(), R.id.tv_section_spaces));
        String piles = text(station.getWindow().getDecorView(), R.id.tv_section_detail);
        assertTrue(piles, seeded.piles.stream().allMatch(p -> piles.contains(p.code)));
    }

    @Test
    public void aLotsDetailShowsSpacesPricesDiscountsAndItsPhoto() throws Exception {
        screen.findViewById(R.id.near_park_type_park_lot).performClick();
        idle(200);
        // The current card here is the nearest lot, and the test reads lot 2002 from the store as
        // that lot.
        currentCard(pager).findViewById(R.id.iv_park_detail).performClick();
        ParkBerthDetailActivitySub detail = next(screen, ParkBerthDetailActivitySub.class);
        View root = detail.getWindow().getDecorView();
        await("the lot's prices", 5000, () -> root.findViewById(R.id.layout_berth_cost_price).getVisibility() == View.VISIBLE);
        Places.Lot lot = TestServers.park().store.area(Places.class).lot("2002");
        assertEquals(lot.name, text(root, R.id.tv_berth_name));
        // The vacant count is the lot's total minus the cars the order store counts as parked in
        // it, e.g. 50 − 3 shows 47.
        int rest = lot.total - TestServers.park().store.area(Orders.class).parkedIn(lot);
        assertEquals(String.valueOf(rest), text(root, R.id.tv_berth_vacantnum));
        assertEquals(String.valueOf(lot.total), text(root, R.id.tv_berth_totalnum));
        // The first-hour price is the rule's fee for 60 minutes, kept in hundredths and shown in
        // whole units without trailing zeros: 200 gives 2, and 250 gives 2.5.
        String firstHour = new java.math.BigDecimal(lot.rule.fee(60, "1")).movePointLeft(2).stripTrailingZeros().toPlainString();
        assertEquals(firstHour, text(root, R.id.tv_berth_cost_price));
        ViewGroup discounts = root.findViewById(R.id.berth_flow_layout);
        // The seeded lot must show exactly two discount tags.
        assertEquals(2, discounts.getChildCount());

        root.findViewById(R.id.iv_berth_pic).performClick();
        ParkShowBenthActivity photo = next(detail, ParkShowBenthActivity.class);
        // The photo viewer gets the lot's picture through the benthimg extra and must hold the
        // same string the store has.
        assertEquals(lot.picture, photo.getIntent().getStringExtra("benthimg"));

        // The route from here waits for a fresh fix, then runs from it to the lot.
        root.findViewById(R.id.ll_berth_delookmap).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still take it afterwards.
        await("the route screen", 5000, () -> shadowOf(detail).peekNextStartedActivity() != null);
        MapViewActivity route = next(detail, MapViewActivity.class);
        GpointInfo start = (GpointInfo) route.getIntent().getSerializableExtra("start");
        GpointInfo end = (GpointInfo) route.getIntent().getSerializableExtra("end");
        // The start only needs to match the fixed latitude, while the end must match both of the
        // lot's coordinates to 1e-9.
        assertEquals(LAT, start.mLat1, 1e-9);
        assertEquals(lot.lat, end.mLat1, 1e-9);
        assertEquals(lot.lon, end.mLon1, 1e-9);
    }

    @Test
    public void aRoadSectionsDetailRoutePreviewAndNavigationHandOff() throws Exception {
        screen.findViewById(R.id.near_park_type_park_road).performClick();
        idle(200);
        // The nearest road section is the card the pager shows after the road filter.
        Place road = places(1, LAT, LON).get(0);
        View card = currentCard(pager);
        // A car arrives after the map has loaded: the detail shows the section as the server has it now.
        Places.Section section = TestServers.park().store.area(Places.class).sections.get(0);
        Orders orders = TestServers.park().store.area(Orders.class);
        // arrive returns non-null when the berth takes the car, and anyMatch stops at the first
        // such berth, so one car parks and at least one berth must be free.
        assertTrue(section.berths.stream().anyMatch(b -> orders.arrive(b, "赣E90001", "1", TestServers.park().store.now()) != null));
        card.findViewById(R.id.iv_park_detail).performClick();
        BerthRoadDetailsActivitySub detail = next(screen, BerthRoadDetailsActivitySub.class);
        View root = detail.getWindow().getDecorView();
        // The free count is taken after the arrival, so the await passes only once the detail
        // shows the server's current state: eight berths with one taken read 空位 7/8.
        int free = section.berths.size() - orders.parkedIn(section);
        await("the section's detail", 5000, () -> text(root, R.id.tv_section_spaces).equals("空位 " + free + "/" + section.berths.size()));
        assertEquals(road.name, text(root, R.id.tv_section_name));
        // The detail text must include the section's fee rule text.
        assertTrue(text(root, R.id.tv_section_detail).contains(section.rule.text()));

        card.findViewById(R.id.ll_benth_delookmap).performClick();
        // The route preview opens from the card itself, not from the detail screen.
        MapViewActivity route = next(screen, MapViewActivity.class);
        // The test expects the route length to equal the straight-line distance in metres, passed
        // to the km string as length/1000, so 1234 m is formatted from 1.234.
        long length = Math.round(metres(LAT, LON, road.lat, road.lon));
        String expected = route.getString(R.string.route_length_km, length / 1000.0f);
        await("the route", 5000, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        route.findViewById(R.id.road_details_btn).performClick();
        RouteGuideActivity guide = next(route, RouteGuideActivity.class);
        ListView steps = guide.findViewById(R.id.listview);
        // The first guide step must name that same whole-metre length followed by 米.
        assertTrue(String.valueOf(steps.getAdapter().getItem(0)), String.valueOf(steps.getAdapter().getItem(0)).contains(length + "米"));

        card.findViewById(R.id.ll_benth_destartnavegation).performClick();
        String uri = shadowOf(screen).getNextStartedActivity().getDataString();
        assertTrue(uri, uri.startsWith("baidumap://map/direction") && uri.contains(road.lat + "," + road.lon));
    }

    @Test
    public void aPlaceFoundByNameMovesTheMapThereAndIsKeptInTheHistory() throws Exception {
        screen.findViewById(R.id.head_parknear_search).performClick();
        SearchActivity search = next(screen, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("万达");
        ListView found = search.findViewById(R.id.lv_search);
        await("the places found", 3000, () -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("上饶万达广场", text(found.getChildAt(0), R.id.tv_park_name));
        // the distance carries its unit, metres or kilometres
        assertTrue(text(found.getChildAt(0), R.id.tv_distance).matches("[0-9.]+k?m"));

        PagerAdapter before = pager.getAdapter();
        // Choosing the result moves the map and searches again; the centre must match what the
        // Baidu search returns for the same city and keyword, to 1e-6 degrees.
        found.performItemClick(found.getChildAt(0), 0, 0);
        await("the search at the place", 5000, () -> pager.getAdapter() != null && pager.getAdapter() != before);
        LatLng place = com.baidu.mapapi.search.core.Places.find("上饶市", "万达").get(0).location;
        assertEquals(place.latitude, near.mapTarget.latitude, 1e-6);
        assertEquals(place.longitude, near.mapTarget.longitude, 1e-6);
        assertEquals(places(0, place.latitude, place.longitude).get(0).name, text(currentCard(pager), R.id.tv_park_name));

        // A new SearchActivity shows the history, and its first row after any header views must be
        // the chosen place, which proves the choice was stored.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_search);
        idle(100);
        assertEquals("上饶万达广场", text(history.getChildAt(history.getHeaderViewsCount()), R.id.tv_park_name));
    }

    @Test
    public void noParkingNearAFarPointShowsTheEmptyCardAndNoListButton() throws Exception {
        // The first screen is finished and the property points far from the seeded city, so the
        // new screen's search finds nothing within 3 km.
        screen.finish();
        System.setProperty("epark.location", "28.6820,115.8579,南昌市,江西省");
        openTheNearScreenFrom(Robolectric.buildActivity(ParkingNearActivity.class).setup().get());
        View empty = screen.findViewById(R.id.include_viewpager_none_data);
        await("the empty card", 8000, () -> empty.getVisibility() == View.VISIBLE);
        // With no results the empty card shows and the list button is hidden as well.
        assertEquals(View.GONE, screen.findViewById(R.id.head_parknear_list).getVisibility());
    }

    @Test
    public void fromQuickLotParkingTheMapShowsOnlyLotsAndItsListButtonGoesBack() throws Exception {
        // The park_lot extra opens the map for lots only: the type bar is hidden, the first card
        // is the nearest lot, and the list button finishes the screen.
        openTheNearScreenFrom(Robolectric.buildActivity(ParkingNearActivity.class,
                new android.content.Intent().putExtra("park_lot", true)).setup().get());
        await("the lots", 8000, () -> pager.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.near_park_type_layout).getVisibility());
        assertEquals(places(2, LAT, LON).get(0).name, text(currentCard(pager), R.id.tv_park_name));
        screen.findViewById(R.id.head_parknear_list).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * Repoints screen and pager at a newly built activity, so the waits that follow read the new
     * pager.
     */
    private void openTheNearScreenFrom(ParkingNearActivity activity) {
        screen = activity;
        pager = screen.findViewById(R.id.frag_viewpager);
    }

    static List<String> names(List<Place> places) {
        List<String> names = new ArrayList<>();
        places.forEach(p -> names.add(p.name));
        return names;
    }

    /**
     * After 100 ms of idling, reads the name of each row currently present as a child view of the
     * list, top to bottom.
     */
    static List<String> rows(ParkListActivity list) {
        idle(100);
        ListView rows = list.findViewById(R.id.near_park_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(text(rows.getChildAt(i), R.id.tv_near_park_name));
        }
        return names;
    }

    /**
     * Looks only at the container's direct children and fails with "no map" if none of them is a
     * MapView.
     */
    static MapView findMap(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof MapView) {
                return (MapView) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no map");
    }

    /** A finger drag across the map by dx pixels. */
    void drag(MapView map, float dx) {
        // The finger starts 150 px on the side opposite the drag, so the move stays near the
        // middle: for dx -300 it runs from centre+150 to centre-150.
        float x = map.getWidth() / 2f + (dx < 0 ? 150 : -150);
        float y = map.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each dx/10 further (-30 px for dx -300), then an up at 120 ms,
        // finishing exactly dx from the start.
        for (int i = 1; i <= 10; i++) {
            map.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        // 200 ms of idling lets the map settle and the fragment update mapTarget before the caller
        // reads it.
        idle(200);
    }

    /** A tap just above where the place lies on the map (Web Mercator at the screen's zoom 16). */
    void tap(MapView map, Place place) {
        // world is the whole map's width in pixels at the default zoom: 256 density-scaled pixels
        // times 2^zoom, e.g. density 1 and zoom 16 give 16,777,216 px.
        double world = 256 * map.getResources().getDisplayMetrics().density * Math.pow(2, ParkNearViewFragment.DEFAULT_ZOOM_LEVEL);
        LatLng centre = near.mapTarget;
        // Longitude maps linearly, so a place 0.001° east of the centre lies 0.001/360 × world px
        // right of the map's middle.
        float x = (float) (map.getWidth() / 2.0 + (place.lon - centre.longitude) / 360 * world);
        // Mercator y grows southward, so a place north of the centre gets a smaller y; the 5 px
        // offset lifts the tap slightly above the point.
        float y = (float) (map.getHeight() / 2.0 + (mercatorY(place.lat) - mercatorY(centre.latitude)) * world) - 5;
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /**
     * Normalised Web Mercator y: 0.5 at the equator, falling toward 0 in the north and rising
     * toward 1 in the south; latitude 0 gives log 1 = 0 and so 0.5.
     */
    static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
