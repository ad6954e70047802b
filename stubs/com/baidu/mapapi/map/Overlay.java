/*
 * Stands in for Baidu's map SDK (Overlay), which no registry serves: something added to a BaiduMap
 * by addOverlay, kept there until remove() or BaiduMap.clear().
 */
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}
