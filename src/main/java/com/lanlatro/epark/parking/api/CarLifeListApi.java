/*
 * Fetches the list of provider types from the Provider service with a signed request and returns
 * apiService's Rx stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CarLifeListApi extends BaseModel {
    public Observable<ResCarLifeListInfo> fetchProviderTypeList() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getProviderTypeList");
        // Both the method and the service key are set before signing.
        map.put("service", "Provider");
        map = RequestParams.signParams(map);
        return apiService.fetchCarLifeList(map);
    }
}
