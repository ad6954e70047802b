/*
 * Stand-in for the maker's map helper library (map.sdk.core), which has no file in the first
 * commit: the application hands it the map key at start. The map and location work itself is done
 * by the Baidu SDK stand-in; this keeps the settings it is given.
 */
package map.sdk.core.location.helper;

import android.content.Context;

public final class CMapHelper {

    private static Context appContext;
    private static String mapKey;
    private static boolean debug;
    private static String earliestLocationTag;

    private CMapHelper() {
    }

    public static void init(Context context, String key, boolean isDebug) {
        appContext = context.getApplicationContext();
        mapKey = key;
        debug = isDebug;
    }

    public static void initEarliestLocation(Context context, String tag) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        earliestLocationTag = tag;
    }
}
