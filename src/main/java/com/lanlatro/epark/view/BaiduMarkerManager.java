package com.lanlatro.epark.view;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the overlays a subclass describes on a BaiduMap and takes its earlier ones off again.
 */
public abstract class BaiduMarkerManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {
    protected BaiduMap baiduMap;
    /**
     * Holds only the overlays this manager added, so removing them leaves other overlays on the
     * map.
     */
    private List<Overlay> overlays = new ArrayList<>();

    public BaiduMarkerManager(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    /**
     * @return the overlays to show, or null for none
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * Removes the overlays added before, then adds the current ones.
     */
    public void addToMap() {
        // Without a map, nothing is added or removed.
        if (baiduMap == null) {
            return;
        }
        // Taken off first so that repeated calls replace the overlays rather than stack them.
        removeFromMap();
        List<OverlayOptions> options = getOverlayOptions();
        if (options != null) {
            for (OverlayOptions option : options) {
                overlays.add(baiduMap.addOverlay(option));
            }
        }
    }

    /**
     * Shows the current overlays again, e.g. after BaiduMap.clear().
     */
    public void refresh() {
        addToMap();
    }

    private void removeFromMap() {
        for (Overlay overlay : overlays) {
            overlay.remove();
        }
        overlays.clear();
    }
}
