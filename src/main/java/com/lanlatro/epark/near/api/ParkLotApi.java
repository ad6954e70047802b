/*
 * Builds a signed request for one parking lot's details by id and returns the ParkInfoModel as an
 * Observable.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ParkLotApi extends BaseModel {
    public Observable<ParkInfoModel> fetchParkLotInfo(String parkLotId) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getParkingLotInfoById");
        // The id goes under the ploid key.
        params.put("ploid", parkLotId);
        params = RequestParams.signParams(params);
        return apiService.fetchParkInfoModel(params);
    }
}
