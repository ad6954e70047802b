/*
 * Stand-in for the maker's map navigation library (com.synedex.map.navi), which has no file in the
 * first commit: the two entry points the app calls, both handing the route to a map app through
 * MapNaviHelper.
 */
package com.synedex.map.navi;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;

public final class NavigationLauncher {

    private NavigationLauncher() {
    }

    public static void startNavigation(LatLng start, LatLng end, String startName, String endName, Activity activity) {
        MapNaviHelper.navigate(start, end, startName, endName, activity);
    }

    public static void launch(LatLng start, LatLng end, String startName, String endName, Activity activity) {
        MapNaviHelper.navigate(start, end, startName, endName, activity);
    }
}
