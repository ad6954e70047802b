/*
 * Builds a signed request for one charging station and returns the charge-berth model as an
 * Observable.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ChargeStationApi extends BaseModel {
    public Observable<ChargeBerthModel> fetchChargeStation(String parkId) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getChargeStationById");
        // The caller's park id is sent under the staid key.
        params.put("staid", parkId);
        params = RequestParams.signParams(params);
        return apiService.fetchChargeBerth(params);
    }

}
