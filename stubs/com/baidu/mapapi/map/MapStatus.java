/*
 * Stands in for Baidu's map SDK (MapStatus), which no registry serves: the camera, a centre in
 * BD-09 degrees and a zoom level.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public final LatLng target;
    final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
