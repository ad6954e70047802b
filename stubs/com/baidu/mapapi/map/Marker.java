/*
 * Stands in for Baidu's map SDK (Marker), which no registry serves: a marker kept by its BaiduMap,
 * with the position, zIndex and icon its MarkerOptions gave.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    final LatLng position;
    final int zIndex;
    final BitmapDescriptor icon;

    Marker(LatLng position, int zIndex, BitmapDescriptor icon) {
        this.position = position;
        this.zIndex = zIndex;
        this.icon = icon;
    }

    public int getZIndex() {
        return zIndex;
    }
}
