/*
 * Stands in for Baidu's map SDK (BaiduMap), which no registry serves. It draws nothing: it keeps the
 * camera (centre and zoom, within the zoom range it is given), the overlays added to it, the
 * my-location layer's settings and the listeners set on it, and calls those listeners when the
 * camera moves (animateMapStatus, or a drag on its MapView) and when its MapView is tapped.
 * Positions are projected to the view's pixels with Web Mercator, 256 dp wide at zoom 0.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    float maxZoom = 21f;
    float minZoom = 4f;
    int mapType = MAP_TYPE_NORMAL;
    boolean buildingsEnabled = true;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;
    final List<Overlay> overlays = new ArrayList<>();
    private OnMapStatusChangeListener statusListener;
    private OnMapTouchListener touchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** No info window is ever shown by the stand-in, so there is none to hide. */
    public void hideInfoWindow() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    /**
     * Moves the camera at once (its child views follow on the next layout); the status listener
     * hears start, change and finish afterwards on the main thread, as at the end of an animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom : update.zoom;
        if (update.bounds != null) {
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            target = fromWorld((x(ne.longitude) + x(sw.longitude)) / 2, (y(ne.latitude) + y(sw.latitude)) / 2);
            double spanX = x(ne.longitude) - x(sw.longitude);
            double spanY = y(sw.latitude) - y(ne.latitude);
            double fit = Math.min(mapView.getWidth() / Math.max(spanX, 1e-9), mapView.getHeight() / Math.max(spanY, 1e-9));
            if (fit > 0) {
                zoom = (float) (Math.log(fit / tileSize()) / Math.log(2));
            }
        }
        final MapStatus moved = new MapStatus(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
        status = moved;
        mapView.requestLayout();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(moved);
                    statusListener.onMapStatusChange(moved);
                    statusListener.onMapStatusChangeFinish(moved);
                }
            }
        });
    }

    // ---- called by MapView ----

    void touched(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
    }

    void dragStarted() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart(status);
        }
    }

    /** The finger moved by dx, dy pixels: the centre moves the other way. */
    void dragBy(float dx, float dy) {
        double world = worldSize();
        status = new MapStatus(fromWorld(x(status.target.longitude) - dx / world,
                y(status.target.latitude) - dy / world), status.zoom);
        mapView.requestLayout();
        if (statusListener != null) {
            statusListener.onMapStatusChange(status);
        }
    }

    void dragFinished() {
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    /** A tap hits the topmost marker whose icon covers it, else the map at that point. */
    void tapped(float px, float py) {
        Marker hit = null;
        for (Overlay overlay : overlays) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            if (marker.position == null || (hit != null && hit.zIndex > marker.zIndex)) {
                continue;
            }
            Bitmap icon = marker.icon != null ? marker.icon.bitmap : null;
            int width = icon != null ? icon.getWidth() : 0;
            int height = icon != null ? icon.getHeight() : 0;
            float[] at = toScreen(marker.position);
            if (px >= at[0] - width / 2f && px <= at[0] + width / 2f && py >= at[1] - height && py <= at[1]) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(hit);
            }
        } else if (mapClickListener != null) {
            double world = worldSize();
            mapClickListener.onMapClick(fromWorld(x(status.target.longitude) + (px - mapView.getWidth() / 2f) / world,
                    y(status.target.latitude) + (py - mapView.getHeight() / 2f) / world));
        }
    }

    /** Pixel position of a point in the MapView, for the current camera. */
    float[] toScreen(LatLng point) {
        double world = worldSize();
        return new float[]{
                (float) (mapView.getWidth() / 2.0 + (x(point.longitude) - x(status.target.longitude)) * world),
                (float) (mapView.getHeight() / 2.0 + (y(point.latitude) - y(status.target.latitude)) * world)};
    }

    private double tileSize() {
        return 256 * mapView.getResources().getDisplayMetrics().density;
    }

    private double worldSize() {
        return tileSize() * Math.pow(2, status.zoom);
    }

    // Web Mercator, the world as a unit square: x grows east, y grows south.
    private static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
