/*
 * Requests parking locations within a radius and sends two coordinate pairs: the position held by
 * NearInfo.getLocationData and the centre point the caller passes.
 */
package com.lanlatro.epark.near.api;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 *  附近车位API
 */
public class NearLocationApi extends BaseModel {
    public Observable<NearInfoData> fetchNearLocations(LatLng location, int radius) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getParkingLocationByR");
        // The int radius is sent as its decimal text; for example 500 becomes "500".
        params.put("radius", radius + "");
        // longitude and latitude come from the stored location, not from the argument; if none is
        // stored, both are sent as empty strings.
        LatLng latLng = NearInfo.getLocationData();
        String lat = latLng != null ? Double.toString(latLng.latitude): "";
        String lon = latLng != null ? Double.toString(latLng.longitude): "";
        params.put("longitude", lon);
        params.put("latitude", lat);
        // cenlongitude and cenlatitude carry the passed centre, and are also empty strings when it
        // is null.
        String cenLat = location != null ? Double.toString(location.latitude) : "";
        String cenLon = location != null ? Double.toString(location.longitude) : "";
        params.put("cenlongitude", cenLon);
        params.put("cenlatitude", cenLat);
        params = RequestParams.signParams(params);
        return apiService.fetchNearInfoDataEncoded(params);
    }
}
