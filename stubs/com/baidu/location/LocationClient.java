/*
 * Stands in for Baidu's location SDK (LocationClient), which no registry serves. The device's
 * position comes from the system property epark.location, "latitude,longitude[,city[,province]]"
 * in BD-09 degrees (the coordinate type the app asks for; it is handed over as it is), by default
 * a point in Shangrao: 28.4546,117.9434,上饶市,江西省. A value that is not two numbers makes every
 * fix a failure: locType 62, or the value itself when it is one of the failure codes 63 or 167. Once started, the client delivers a fix to its listeners on the main
 * thread, after start() or requestLocation() returns, and again every scan span (1000 ms or more;
 * a shorter span means a single fix) until stop(). The property is read anew for every fix.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LocationClient {

    static final String PROPERTY = "epark.location";
    static final String DEFAULT_POSITION = "28.4546,117.9434,上饶市,江西省";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            handler.removeCallbacks(this);
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now: the next one is delivered at once (when started) and the span restarts. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String[] parts = System.getProperty(PROPERTY, DEFAULT_POSITION).split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (RuntimeException e) {
            location.latitude = Double.MIN_VALUE;
            location.longitude = Double.MIN_VALUE;
            boolean code = parts[0].trim().equals("" + BDLocation.TypeNetWorkException)
                    || parts[0].trim().equals("" + BDLocation.TypeServerError);
            location.locType = code ? Integer.parseInt(parts[0].trim()) : BDLocation.TypeCriteriaException;
            return location;
        }
        location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        location.radius = option.openGps ? 10f : 40f;
        location.satelliteNumber = option.openGps ? 8 : 0;
        LatLng point = new LatLng(location.latitude, location.longitude);
        List<PoiInfo> near = Places.near(point, 1000);
        if (option.needAddress) {
            location.city = parts.length > 2 ? parts[2].trim() : "上饶市";
            location.province = parts.length > 3 ? parts[3].trim() : "江西省";
            location.addrStr = near.isEmpty() ? location.province + location.city : near.get(0).address;
        }
        if (option.needLocationDescribe && !near.isEmpty()) {
            location.locationDescribe = "在" + near.get(0).name + "附近";
        }
        if (option.needLocationPoiList) {
            location.poiList = new ArrayList<>();
            for (int i = 0; i < near.size(); i++) {
                location.poiList.add(new Poi(String.valueOf(i + 1), near.get(i).name, 1.0 - i * 0.1));
            }
        }
        return location;
    }
}
