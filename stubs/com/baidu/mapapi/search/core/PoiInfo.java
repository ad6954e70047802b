/*
 * Stands in for Baidu's search SDK (PoiInfo), which no registry serves: one place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
