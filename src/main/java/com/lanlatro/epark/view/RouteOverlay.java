/*
 * Turns a DrivingRouteLine into overlays for BaiduMarkerManager. getPoints() joins the way points
 * of every step in order, getOverlayOptions() makes one polyline from them, and zoomToSpan()
 * animates the camera to their bounds. setData only stores the line, so addToMap() must be called
 * afterwards to redraw.
 */
package com.lanlatro.epark.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route as one line through the way points of all its steps.
 */
public class RouteOverlay extends BaiduMarkerManager {
    private DrivingRouteLine routeLine;

    public RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<LatLng> points = getPoints();
        // A polyline needs at least two points, so a route with fewer gives no overlay, and
        // addToMap then only removes the old line.
        if (points.size() < 2) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        options.add(new PolylineOptions().points(points));
        return options;
    }

    /**
     * Moves the camera so that the whole route fits the map.
     */
    public void zoomToSpan() {
        List<LatLng> points = getPoints();
        if (baiduMap == null || points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        // A null step list or null way-point list is skipped, so a partial route still draws the
        // points it has.
        if (routeLine != null && routeLine.getAllStep() != null) {
            for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) {
                    points.addAll(step.getWayPoints());
                }
            }
        }
        return points;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click unhandled, so the map's default handling goes on.
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
