/*
 * Stand-in for the maker's navigation library (com.synedex.navigation), which has no file in the
 * first commit: hands the route to a map app by intent, as the map navigation stand-in does.
 */
package com.synedex.navigation;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.synedex.map.navi.MapNaviHelper;

public final class NavigationLauncher {

    private NavigationLauncher() {
    }

    public static void navigate(LatLng start, LatLng end, String startName, String endName, Activity activity) {
        MapNaviHelper.navigate(start, end, startName, endName, activity);
    }
}
