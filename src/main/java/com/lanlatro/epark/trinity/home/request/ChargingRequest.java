/*
 * Sends a charging request for a charge id. Unlike the other requests here, it starts from the
 * Trinity version parameters, not the standard ones; it then signs the map and returns the base
 * reply.
 */
package com.lanlatro.epark.trinity.home.request;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：请求方法
 * com.lanlatro.epark.trinity.home.request
 */
public class ChargingRequest extends BaseModel {

    public Observable<ResBase> applyCharging(String chargeid) {
        TreeMap<String, String> treeMap = RequestParams.getTrinityVersionParams();
        treeMap.put("method", "applyCharging");
        treeMap.put("chargeid", chargeid);
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchBaseNoEncode(treeMap);
    }
}
