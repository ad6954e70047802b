/*
 * Stands in for Baidu's search SDK (RoutePlanSearch), which no registry serves. drivingSearch
 * answers on the main thread, after the call returns, with one route straight from `from` to `to`:
 * its length is the great-circle distance in metres, its steps a departure (with the compass
 * heading and the length) and an arrival. A missing end answers RESULT_NOT_FOUND. Nothing is
 * answered after destroy().
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class RoutePlanSearch {

    private static final String[] HEADINGS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng from = option.from.location;
            LatLng to = option.to.location;
            int metres = (int) Math.round(Places.distance(from, to));
            String length = metres < 1000 ? metres + "米" : String.format(Locale.CHINA, "%.1f公里", metres / 1000.0);
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            steps.add(new DrivingRouteLine.DrivingStep("从起点向" + heading(from, to) + "方向出发，行驶" + length,
                    Arrays.asList(from, to)));
            steps.add(new DrivingRouteLine.DrivingStep("到达终点", Collections.singletonList(to)));
            result.lines = Collections.singletonList(new DrivingRouteLine(metres, steps));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    /** One of the eight compass headings of the initial great-circle bearing. */
    private static String heading(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double bearing = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
                Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
        return HEADINGS[(int) Math.round((bearing + 360) % 360 / 45) % 8];
    }
}
