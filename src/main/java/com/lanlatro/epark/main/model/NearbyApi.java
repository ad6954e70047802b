/*
 * Builds and sends the signed request for parking locations within a radius of a map centre.
 * requestNearby starts from the shared versioned parameter map, adds the user's own location from
 * NearInfo and the centre passed in, and lets addOnlyType add a type filter. It then signs the map
 * and hands it to apiService. Signing runs only after every key has been put into the map.
 */
package com.lanlatro.epark.main.model;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class NearbyApi extends BaseModel {
    public Observable<NearInfoData> requestNearby(LatLng latLng, int radius) {
        TreeMap<String, String> params = RequestParams.getTrinityVersionParams();
        params.put("method", "getParkingLocationByR");
        // city switch fixed at build time
        String city = "hefei";
        if ("shangrao".equals(city)) {
            params.put("module", "hfapp");
        }
        LatLng latLng1 = NearInfo.getLocationData();
        params.put("radius", String.valueOf(radius));
        // A missing location sends empty strings rather than leaving keys out, so the request
        // always carries all four coordinate keys.
        params.put("longitude", latLng1 != null ? Double.toString(latLng1.longitude) : "");
        params.put("latitude", latLng1 != null ? Double.toString(latLng1.latitude) : "");
        params.put("cenlongitude", latLng != null ? Double.toString(latLng.longitude) : "");
        params.put("cenlatitude", latLng != null ? Double.toString(latLng.latitude) : "");
        // The map is filled in place, so the returned reference is not needed here.
        addOnlyType(params);
        params = RequestParams.signParams(params);
        return apiService.fetchNearInfoDataEncoded(params);
    }

    /**
     * Picks one onlytype value. It is 0 unless the support configuration reports
     * none-open-or-only-single; in that case the first open type wins in the order road=1, lot=2,
     * charging=3, and it stays 0 if none is open. Example: road closed, lot and charging open
     * gives "2".
     */
    private TreeMap<String, String> addOnlyType(TreeMap<String, String> params) {
        int onlyType = 0;
        if (ConfigureLoader.getSupport().isNoOpenOrOnlySingle()) {
            if (ConfigureLoader.getSupport().isSupportAndOpenRoadParking()) {
                onlyType = 1;
            } else if (ConfigureLoader.getSupport().isSupportAndOpenParkingLot()) {
                onlyType = 2;
            } else if (ConfigureLoader.getSupport().isSupportAndOpenCharging()) {
                onlyType = 3;
            }
        }
        params.put("onlytype", String.valueOf(onlyType));
        return params;
    }
}
