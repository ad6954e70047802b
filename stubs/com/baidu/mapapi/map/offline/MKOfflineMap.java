/*
 * Stands in for Baidu's map SDK (MKOfflineMap), which no registry serves. It holds a few cities
 * with the size of their offline package and keeps each city's download state across instances, as
 * the SDK keeps it on the device; a download still running when its instance is destroyed is
 * paused. Nothing is really downloaded: a started download advances by 10 % every 300 ms on the
 * main thread until it is paused, removed or finished, and every change is reported to the
 * listener as TYPE_DOWNLOAD_UPDATE with the city id. No package is ever placed for import.
 */
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MKOfflineMap {

    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NEW_OFFLINE = 6;

    private static final int SUSPENDED = 3;
    private static final int FINISHED = 4;
    private static final int STEP_MS = 300;

    // id, name, package size in bytes; the first four are the hot cities
    private static final Object[][] CITIES = {
            {131, "北京市", 95_420_416}, {289, "上海市", 71_303_168}, {257, "广州市", 48_234_496},
            {340, "深圳市", 39_845_888}, {163, "南昌市", 18_874_368}, {364, "上饶市", 12_268_339}};
    private static final int HOT_CITIES = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final Map<Integer, MKOLUpdateElement> updates = new LinkedHashMap<>();
    private final Map<Integer, Step> steps = new LinkedHashMap<>();
    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        return true;
    }

    public void destroy() {
        for (int cityId : steps.keySet()) {
            updates.get(cityId).status = SUSPENDED;
        }
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public ArrayList<MKOLSearchRecord> getHotCityList() {
        ArrayList<MKOLSearchRecord> records = new ArrayList<>();
        for (int i = 0; i < HOT_CITIES; i++) {
            records.add(record(CITIES[i]));
        }
        return records;
    }

    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> records = new ArrayList<>();
        for (Object[] city : CITIES) {
            records.add(record(city));
        }
        return records;
    }

    /** The cities whose name contains the given name, or null when there is none. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> records = new ArrayList<>();
        for (Object[] city : CITIES) {
            if (name != null && !name.isEmpty() && ((String) city[1]).contains(name)) {
                records.add(record(city));
            }
        }
        return records.isEmpty() ? null : records;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return updates.isEmpty() ? null : new ArrayList<>(updates.values());
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return updates.get(cityId);
    }

    public boolean start(int cityId) {
        Object[] city = city(cityId);
        if (city == null) {
            return false;
        }
        MKOLUpdateElement element = updates.get(cityId);
        if (element == null) {
            element = new MKOLUpdateElement();
            element.cityName = (String) city[1];
            element.serversize = (Integer) city[2];
            updates.put(cityId, element);
        }
        if (element.status != FINISHED && element.status != MKOLUpdateElement.DOWNLOADING) {
            element.status = MKOLUpdateElement.DOWNLOADING;
            Step step = new Step(cityId);
            steps.put(cityId, step);
            report(cityId);
            handler.postDelayed(step, STEP_MS);
        }
        return true;
    }

    public boolean pause(int cityId) {
        MKOLUpdateElement element = updates.get(cityId);
        if (element == null || element.status != MKOLUpdateElement.DOWNLOADING) {
            return false;
        }
        element.status = SUSPENDED;
        handler.removeCallbacks(steps.remove(cityId));
        report(cityId);
        return true;
    }

    public boolean remove(int cityId) {
        if (updates.remove(cityId) == null) {
            return false;
        }
        Step step = steps.remove(cityId);
        if (step != null) {
            handler.removeCallbacks(step);
        }
        report(cityId);
        return true;
    }

    /** Counts the packages placed on the device for import: the stand-in has none. */
    public int importOfflineData() {
        return 0;
    }

    private class Step implements Runnable {

        private final int cityId;

        Step(int cityId) {
            this.cityId = cityId;
        }

        @Override
        public void run() {
            MKOLUpdateElement element = updates.get(cityId);
            if (element == null || element.status != MKOLUpdateElement.DOWNLOADING) {
                return;
            }
            element.ratio = Math.min(100, element.ratio + 10);
            element.size = (int) ((long) element.serversize * element.ratio / 100);
            if (element.ratio == 100) {
                element.status = FINISHED;
                steps.remove(cityId);
            } else {
                handler.postDelayed(this, STEP_MS);
            }
            report(cityId);
        }
    }

    private void report(int cityId) {
        if (listener != null) {
            listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityId);
        }
    }

    private static Object[] city(int cityId) {
        for (Object[] city : CITIES) {
            if ((Integer) city[0] == cityId) {
                return city;
            }
        }
        return null;
    }

    private static MKOLSearchRecord record(Object[] city) {
        MKOLSearchRecord record = new MKOLSearchRecord();
        record.cityID = (Integer) city[0];
        record.size = (Integer) city[2];
        return record;
    }
}
