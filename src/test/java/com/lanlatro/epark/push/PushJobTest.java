/*
 * Runs a PushServer on port 7000 next to the park server. Each test restarts EparkApplication with
 * a signed-in session so its push client logs in under the session's u key. Messages are sent as
 * JSON with _title and _content, plus an _extra string holding a type and, for replies, an id.
 * Each test waits for the server's ack, then reads the notifications recorded by the shadow
 * NotificationManager. PushNotifier.unbind runs in each test's finally block, even when an
 * assertion fails.
 */
package com.lanlatro.epark.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.TestServers;
import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.lanlatro.epark.mine.ui.activity.SettingActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.pub.shangrao.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.List;

import pushserver.PushServer;

/**
 * Push messages: a start of the app with a kept session logs the push client in under the
 * session's user id (the alias) at the push server of res/raw/configure; what the server pushes
 * shows as a notification (type 2 a notice, type 3 a feedback reply that opens its detail).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /** The push server of res/raw/configure's push section. */
    private static PushServer push;

    /**
     * Binding is retried every 500 ms while the port is taken. After 30 seconds the BindException
     * is rethrown and the class fails to start.
     */
    @BeforeClass
    public static void servers() throws Exception {
        TestServers.park();
        long end = System.currentTimeMillis() + 30000;
        while (push == null) {
            try {
                push = PushServer.start(7000);
            } catch (BindException e) {
                // another test run holds the port for a moment
                if (System.currentTimeMillis() > end) throw e;
                Thread.sleep(500);
            }
        }
    }

    @AfterClass
    public static void stopPush() {
        // The push server is stopped once both tests have run.
        push.stop();
    }

    @Test
    public void aLoggedInStartConnectsAndPushedMessagesShowAsNotifications() throws Exception {
        // signIn returns the session, whose u field is the key the push server knows the user by.
        ResLoginInfo session = TestServers.signIn("13700001601", "push1601");
        EparkApplication app = (EparkApplication) RuntimeEnvironment.getApplication();
        try {
            // the app starts again with the session kept from the login
            app.onCreate();
            // onCreate must have picked up the kept session's key before the push login is
            // awaited.
            assertEquals(session.u, AppPrefs.getInstance().getUKey());
            assertNotNull("logged in at the push server as the session's user",
                    push.awaitLogin(session.u, 5000));

            // _extra is a JSON string inside the JSON, hence the doubled escapes. Type 2 makes it
            // a notice.
            String notice = push.send(session.u, "{\"_title\":\"停车公告\",\"_content\":\"中山路今晚施工\","
                    + "\"_extra\":\"{\\\"type\\\":2}\"}");
            // The ack is awaited before looking for notifications, so the message has reached the
            // client.
            assertNotNull(push.awaitAck(notice, 5000));
            Notification shown = awaitNotifications(1).get(0);
            assertEquals("停车公告", shown.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("中山路今晚施工", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // A notice carries no content intent, unlike the feedback reply below.
            assertNull(shown.contentIntent);

            String reply = push.send(session.u, "{\"_content\":\"已处理\","
                    + "\"_extra\":\"{\\\"type\\\":3,\\\"id\\\":\\\"F42\\\"}\"}");
            assertNotNull(push.awaitAck(reply, 5000));
            Notification feedback = null;
            // The reply is the notification that is not the earlier notice and has a content
            // intent. Any other notification is ignored.
            for (Notification n : awaitNotifications(2)) {
                if (n != shown && n.contentIntent != null) feedback = n;
            }
            assertNotNull(feedback);
            // no title pushed: the app name
            assertEquals(app.getString(R.string.app_name), feedback.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("您的意见反馈得到了回复，快去查看吧",
                    feedback.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            // The saved intent is what tapping the notification would start, with the feedback id
            // "F42" from _extra.
            Intent open = shadowOf(feedback.contentIntent).getSavedIntent();
            assertEquals(FeedbackDetailsActivity.class.getName(), open.getComponent().getClassName());
            assertEquals("F42", open.getStringExtra("id"));
        } finally {
            PushNotifier.unbind(app);
        }
    }

    @Test
    public void messagesOfOtherTypesOrWithoutContentShowNothingAndTurningPushOffDisconnects() throws Exception {
        ResLoginInfo session = TestServers.signIn("13700001602", "push1602");
        EparkApplication app = (EparkApplication) RuntimeEnvironment.getApplication();
        try {
            app.onCreate();
            assertNotNull(push.awaitLogin(session.u, 5000));
            // Type 1 is not a kind the app shows, and the second message has an empty _content.
            // Both are acked but must show nothing.
            assertNotNull(push.awaitAck(push.send(session.u,
                    "{\"_title\":\"活动\",\"_content\":\"充值有礼\",\"_extra\":\"{\\\"type\\\":1}\"}"), 5000));
            assertNotNull(push.awaitAck(push.send(session.u,
                    "{\"_title\":\"公告\",\"_content\":\"\",\"_extra\":\"{\\\"type\\\":2}\"}"), 5000));
            // 300 ms with the looper drained on both sides gives any wrongly raised notification
            // time to appear.
            idle(300);
            assertEquals(0, notifications().size());

            SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
            // Tapping the push switch in settings is expected to end the client's login at the
            // push server.
            settings.findViewById(R.id.iv_push_message).performClick();
            long end = System.currentTimeMillis() + 5000;
            // awaitLogin with 0 ms only looks at the current state. The loop polls every 20 ms for
            // up to 5 seconds until the login is gone.
            while (push.awaitLogin(session.u, 0) != null && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertNull("the client left the push server", push.awaitLogin(session.u, 0));
        } finally {
            PushNotifier.unbind(app);
        }
    }

    /**
     * Reads every notification the shadow NotificationManager has recorded for the application.
     */
    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    /**
     * Waits up to 5 seconds for at least count notifications and returns the whole list, which may
     * hold more.
     */
    private static List<Notification> awaitNotifications(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (notifications().size() < count && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue("notifications shown: " + notifications().size(), notifications().size() >= count);
        return notifications();
    }

    /**
     * The looper is drained both before and after the sleep, so work posted while sleeping also
     * runs.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
