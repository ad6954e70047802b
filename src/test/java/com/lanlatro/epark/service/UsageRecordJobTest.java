package com.lanlatro.epark.service;

import static com.lanlatro.epark.TestServers.park;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.ContentMethods;

/**
 * The usage record sent at the main screen's start: once the device's city is located, the
 * record reaches the server with the city and position.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageRecordJobTest {

    @Test
    public void mainScreenStartSendsTheUsageRecordWithTheLocatedCity() throws Exception {
        TestServers.signIn("13900001931", "abc123");
        // The usage record begins with this user id.
        String user = park().store.user("13900001931").id;
        // The application's location request delivers its fix before the main screen starts.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Intent record;
        // Started services are read in order, and others are skipped until the one whose "service"
        // extra is 3, the usage record.
        do {
            record = shadowOf(main).getNextStartedService();
        } while (record != null && record.getIntExtra("service", 0) != 3);
        // Run by hand, because Robolectric records a service start without running it.
        Robolectric.buildService(UpdateService.class, record).create().startCommand(0, 1);

        List<String> uses = park().store.area(ContentMethods.Content.class).uses;
        // The fields are separated by spaces: user id, located city, app version, then the
        // position.
        String expected = user + " 上饶 1.0.0 28.4546,117.9434";
        long end = System.currentTimeMillis() + 5000;
        // Sending is asynchronous. The main looper is idled while polling for up to 5 seconds.
        while (!uses.contains(expected) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(uses.toString(), uses.contains(expected));
    }
}
