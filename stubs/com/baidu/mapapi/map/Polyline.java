/*
 * Stands in for Baidu's map SDK (Polyline), which no registry serves: a line kept by its BaiduMap,
 * through the points its PolylineOptions gave.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }
}
