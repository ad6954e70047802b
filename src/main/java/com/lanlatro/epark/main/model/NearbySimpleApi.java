/*
 * Sends the same nearby-parking request as NearbyApi, but builds it on the trinity parameter set
 * with no module or onlytype key. It adds the radius, the user's own location, and the map centre,
 * then signs the map and sends it through apiService.
 */
package com.lanlatro.epark.main.model;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class NearbySimpleApi extends BaseModel {
    public Observable<NearInfoData> requestNearbySimple(LatLng latLng, int radiusMeters) {
        // The map is raw here, and the typed map returned by signParams is the one actually sent.
        TreeMap params = RequestParams.getTrinityParams();
        params.put("method", "getParkingLocationByR");
        // The radius goes out as decimal text, so 500 becomes "500".
        params.put("radius", "" + radiusMeters);
        LatLng me = NearInfo.getLocationData();
        // A null own location or centre sends empty strings, so all four keys are always present.
        params.put("longitude", me != null ? Double.toString(me.longitude) : "");
        params.put("latitude", me != null ? Double.toString(me.latitude) : "");
        params.put("cenlongitude", latLng != null ? Double.toString(latLng.longitude) : "");
        params.put("cenlatitude", latLng != null ? Double.toString(latLng.latitude) : "");
        TreeMap<String, String> params2 = RequestParams.signParams(params);
        return apiService.fetchNearInfoDataEncoded(params2);
    }
}
