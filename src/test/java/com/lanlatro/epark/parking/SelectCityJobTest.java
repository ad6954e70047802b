/*
 * Opens SelectCityActivity against the park test server, waits until the city grid has rows, then
 * clicks the second row. It checks that CitySelectManager now holds that row's city id and that
 * the screen finished with RESULT_OK.
 */
package com.lanlatro.epark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.parking.ui.activity.SelectCityActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.CitySelectManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing a city: SelectCityActivity lists the server's cities, and a choice becomes the current
 * city and is returned as a result.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCityJobTest {

    @Test
    public void theChosenCityOfTheServersListBecomesTheCurrentCity() throws Exception {
        TestServers.park();
        SelectCityActivity screen = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.gv_select_city);
        // The grid fills only after the city list comes back from the server. Each round drains
        // the main looper and sleeps 50 ms, for at most 5 seconds. If the time runs out, the count
        // check below fails.
        long end = System.currentTimeMillis() + 5000;
        while ((grid.getAdapter() == null || grid.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // At least two rows are needed so that index 1 exists. That item is read before the click
        // so its cityid can be compared afterwards.
        assertTrue(grid.getAdapter().getCount() > 1);
        SelectCityEntity second = (SelectCityEntity) grid.getAdapter().getItem(1);

        // The click is performed through the shadow, so the grid's item-click listener runs with
        // position 1.
        shadowOf(grid).performItemClick(1);
        assertEquals(second.cityid, CitySelectManager.getInstance().getCityId());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
