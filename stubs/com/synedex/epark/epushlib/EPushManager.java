/*
 * Stand-in for the push bridge library's manager (com.synedex.epark.epushlib, not to be had):
 * joins the app's PushNotifier to its own push client com.synedex.pushlib.pushcore.EcarPushClient.
 * init(host, port, name) stores the push server and system name in ClientConfig; bind(alias) makes
 * the alias the client's user and starts the client (login); unbind stops it. Received messages
 * reach the listener through EPushReceiver.
 */
package com.synedex.epark.epushlib;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.synedex.epark.epushlib.core.PushClient;
import com.synedex.epark.epushlib.receiver.EPushReceiver;
import com.synedex.pushlib.pushcore.ClientConfig;
import com.synedex.pushlib.pushcore.EcarPushClient;

public final class EPushManager {
    /** What EcarPushClient broadcasts for each message, with the package name as category. */
    public static final String ACTION_MESSAGE_RECEIVED = "com.ecarpush.MESSAGE_RECEIVED";

    private static EPushReceiver receiver;
    /** The application the receiver is registered with (a new one, as in a test, gets its own). */
    private static Context receiverContext;

    private EPushManager() {
    }

    public static void setOnPushMessageListener(Context context, EPushReceiver.OnPushMessageListener listener) {
        if (PushClient.getContext() != context.getApplicationContext()) PushClient.init(context);
        if (receiver == null || receiverContext != context.getApplicationContext()) {
            receiver = new EPushReceiver();
            receiverContext = context.getApplicationContext();
            IntentFilter filter = new IntentFilter(ACTION_MESSAGE_RECEIVED);
            filter.addCategory(context.getPackageName());
            receiverContext.registerReceiver(receiver, filter);
        }
        receiver.setOnPushMessageListener(listener);
    }

    public static void init(String host, int port, String name) {
        ClientConfig.build(PushClient.getContext())
                .setServerHost(host)
                .setServerPort(port)
                .setSysName(name);
    }

    public static boolean bind(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) return false;
        ClientConfig.build(context).setUserName(alias).setUserLoginName(alias);
        EcarPushClient.I().start(context.getApplicationContext());
        return true;
    }

    public static void unbind(Context context) {
        EcarPushClient.I().stop();
    }
}
