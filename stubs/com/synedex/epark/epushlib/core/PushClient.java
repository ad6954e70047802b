/*
 * Stand-in for the push bridge library's client entry (com.synedex.epark.epushlib, not to be had):
 * keeps the application context that EPushManager hands to the app's own push client
 * (com.synedex.pushlib.pushcore.EcarPushClient) and its settings (ClientConfig).
 */
package com.synedex.epark.epushlib.core;

import android.content.Context;

public final class PushClient {
    private static Context context;

    private PushClient() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
