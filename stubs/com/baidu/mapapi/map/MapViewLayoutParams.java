/*
 * Stands in for Baidu's map SDK (MapViewLayoutParams), which no registry serves: layout parameters
 * of a view placed on a MapView at a map position. MapView puts the view's bottom centre on that
 * position and moves it with the camera.
 */
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends ViewGroup.LayoutParams {

    public enum ELayoutMode {
        mapMode
    }

    final ELayoutMode layoutMode;
    final LatLng position;

    MapViewLayoutParams(int width, int height, ELayoutMode layoutMode, LatLng position) {
        super(width, height);
        this.layoutMode = layoutMode;
        this.position = position;
    }

    public static final class Builder {

        private ELayoutMode layoutMode = ELayoutMode.mapMode;
        private LatLng position;

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(WRAP_CONTENT, WRAP_CONTENT, layoutMode, position);
        }
    }
}
