/*
 * Queries parks near a point through one private builder, reached by an unpaged or a paged entry.
 * Both send radius, coordinates and keyword under method getPloList with the trinity version
 * parameters. They then sign the map and return an Observable of NearInfoData.
 */
package com.lanlatro.epark.trinity.parking.model;

import com.baidu.mapapi.model.LatLng;
import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class NearParkRequest extends BaseModel {

    public Observable<NearInfoData> queryNearParks(LatLng latLng, int radius, String keyword) {
        // The page arguments are zero here and are never sent, because isPaged is false.
        return requestNearParks(latLng, radius, keyword, false, 0, 0);
    }

    public Observable<NearInfoData> queryNearParksPaged(LatLng latLng, int radius, String keyword, int page, int pageSize) {
        return requestNearParks(latLng, radius, keyword, true, page, pageSize);
    }

    private Observable<NearInfoData> requestNearParks(LatLng latLng, int radius, String keyword, boolean isPaged, int page, int pageSize) {
        // Starts from the trinity version parameters, not the standard ones the other PloCard
        // requests use.
        TreeMap<String, String> map = RequestParams.getTrinityVersionParams();
        map.put("method", "getPloList");
        map.put("service", "PloCard");
        map.put("radius", String.valueOf(radius));
        // A null position sends empty longitude and latitude instead of throwing.
        map.put("longitude", latLng != null ? Double.toString(latLng.longitude) : "");
        map.put("latitude", latLng != null ? Double.toString(latLng.latitude) : "");
        map.put("keyword", keyword);
        // isPage is "1" or "0". The page keys are added only when paged; for example, page 2 with
        // size 20 adds pageIndex=2 and pageSize=20.
        map.put("isPage", isPaged ? "1" : "0");
        if (isPaged) {
            map.put("pageIndex", String.valueOf(page));
            map.put("pageSize", String.valueOf(pageSize));
        }
        map = RequestParams.signParams(map);
        return apiService.fetchNearInfoDataEncoded(map);
    }

}
