/*
 * Picks a remind time on AlarmTimeSelectActivity, then opens ParkingActivity. It creates a prepaid
 * order for the user directly in the park server's Orders area and resumes the screen so it
 * reloads. The test captures the UpdateService start intent and runs the service with it. It then
 * waits for a single notification whose title gives the ten-minute warning and whose intent opens
 * MainActivity with state "1".
 */
package com.lanlatro.epark.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.mine.ui.activity.AlarmTimeSelectActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.home.ui.activity.ParkingActivity;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import parkserver.Orders;
import parkserver.Places;
import parkserver.Store;

/**
 * The parking reminder: the user picks a remind time, the parking screen loads a prepaid order
 * with little time left and hands it to UpdateService, whose countdown raises the reminder
 * notification when the picked time is left.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingReminderJobTest {

    @BeforeClass
    public static void servers() {
        TestServers.park();
    }

    @Test
    public void aPrepaidOrderWithLittleTimeLeftRaisesTheReminderAtThePickedTime() throws Exception {
        TestServers.signIn("13700001610", "remind1610");
        AlarmTimeSelectActivity select = Robolectric.buildActivity(AlarmTimeSelectActivity.class).setup().get();
        // The second remind-time item is picked; the expected title below names 10 minutes.
        select.findViewById(R.id.atsv_secend_item).performClick();
        ActivityController<ParkingActivity> parking = Robolectric.buildActivity(ParkingActivity.class).setup();

        Store store = TestServers.park().store;
        // 12 prepaid minutes, parked 2 minutes less 10 seconds ago: 10 minutes and 10 seconds left
        Orders.Order order = store.area(Orders.class).arrive(store.area(Places.class).berth("104002"),
                "赣E1R610", "1", store.now() - 2 * 60000L + 10000);
        // The order from arrive gets its user, pay method and prepaid minutes set directly on the
        // server's object. The reloaded screen therefore sees it as this user's prepaid order.
        order.userId = store.user("13700001610").id;
        order.payMethod = "1";
        order.prepaidMinutes = 12;
        // back on the parking screen, which reloads the orders
        parking.pause().resume();

        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        long end = System.currentTimeMillis() + 5000;
        // Started services are only recorded, so the loop polls for the intent the parking screen
        // sent, draining the looper for up to 5 seconds.
        while ((start = shadowOf(app).getNextStartedService()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the parking screen started the countdown", start);
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The service is built from the captured intent and given one start command with flags 0
        // and start id 1.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create();
        try {
            service.startCommand(0, 1);
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The order started 110 s ago on 12 prepaid minutes: 720 − 110 = 610 s left. The
            // 10-minute reminder is due about 10 s after the countdown begins, well inside the 25
            // s wait.
            end = System.currentTimeMillis() + 25000;
            while (shadowOf(nm).getAllNotifications().isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            // Exactly one notification must be raised, the reminder itself.
            assertEquals(1, shadowOf(nm).getAllNotifications().size());
            Notification reminder = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("您的停车预买时间只剩下10分钟了，请尽快续时！",
                    reminder.extras.getString(Notification.EXTRA_TITLE));
            Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("1", open.getStringExtra("state"));
        } finally {
            // The service is destroyed in finally, so its countdown is ended even when an
            // assertion fails.
            service.destroy();
        }
    }
}
