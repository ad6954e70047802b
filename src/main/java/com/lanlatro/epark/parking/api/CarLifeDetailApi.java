/*
 * Fetches the providers of one type through the Provider service with a signed request, returning
 * the inherited apiService's Rx stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CarLifeDetailApi extends BaseModel {
    public Observable<ResCarLifeDetailtInfo> fetchProviderList(String providerId) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getProviderList");
        map.put("service", "Provider");
        // The argument named providerId is sent under the key providertype.
        map.put("providertype", providerId);
        map = RequestParams.signParams(map);
        return apiService.fetchCarLifeDetail(map);
    }
}
