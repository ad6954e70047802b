/*
 * Stands in for Baidu's map SDK (SDKInitializer), which no registry serves: it holds the
 * application context it is given.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }
}
