/*
 * Builds a signed parameter map for one arrears record and passes it to the inherited apiService,
 * returning its Rx stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ArrearsDetailApi extends BaseModel {

    public Observable<ResBackDetail> fetchArrearsDetail(String arrearsId) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getArrearsDetail");
        map.put("arrearid", arrearsId);
        // Signing runs only after all keys are put.
        map = RequestParams.signParams(map);
        return apiService.fetchBackDetail(map);
    }
}
