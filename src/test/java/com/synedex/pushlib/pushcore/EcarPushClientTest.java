package com.synedex.pushlib.pushcore;

import android.app.Application;
import android.os.Looper;

import com.synedex.epark.epushlib.EPushManager;
import com.synedex.epark.epushlib.core.PushClient;
import com.synedex.epark.epushlib.model.PushMessage;
import com.synedex.epark.epushlib.receiver.EPushReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import pushserver.PushServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * EcarPushClient, started through the push bridge, against the push server stand-in. The app's
 * Application class is not in the build yet, so a plain Application runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EcarPushClientTest {

    @Test
    public void logsInThenReceivesAndAcksAMessage() throws Exception {
        PushServer server = PushServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            final List<PushMessage> received = new CopyOnWriteArrayList<>();
            PushClient.init(app);
            EPushManager.setOnPushMessageListener(app, new EPushReceiver.OnPushMessageListener() {
                @Override
                public void onPushMessage(PushMessage message) {
                    received.add(message);
                }
            });
            EPushManager.init("127.0.0.1", server.port(), "epark");
            assertTrue(EPushManager.bind(app, "u1"));

            String cid = server.awaitLogin("u1", 5000);
            assertNotNull("login (cmd 1) reached the server", cid);

            String id = server.send("u1", "{\"_title\":\"意见反馈\",\"_content\":\"已回复\","
                    + "\"_extra\":\"{\\\"type\\\":3,\\\"id\\\":\\\"F7\\\"}\"}");
            // the ack (0x16) carries the client id that the login ack (0x11) gave
            assertEquals(cid, server.awaitAck(id, 5000));

            long end = System.currentTimeMillis() + 5000;
            while (received.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(1, received.size());
            PushMessage message = received.get(0);
            assertEquals(3, message.getType());
            assertEquals("F7", message.getId());
            assertEquals("意见反馈", message.getTitle());
            assertEquals("已回复", message.getContent());

            EPushManager.unbind(app);
        } finally {
            server.stop();
        }
    }
}
