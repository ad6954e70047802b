/*
 * Builds signed parameter maps for the berth reservation endpoints and passes each one to
 * apiService, which returns the reply as an Rx Observable. The three calls list available berths
 * for a section, check a plate number, and book a berth. Each one uses the same sequence: take the
 * version base parameters, set a method name and its own keys, sign the map, then call the
 * matching fetch method.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedApplyResultInfo;
import com.lanlatro.epark.parking.entity.ResReservedCheckInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class BerthBookRequest extends BaseModel {

    /**
     * 查询所有可预订泊位
     */
    public Observable<ResReservedApplyInfo> getAvailableBerth(String sectionId) {
        // Each call is built on getStdVersionParams, and signParams must come last after all keys are added.
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getAvailableBerth");
        params.put("sectionid", sectionId);
        // The map that signParams returns is the one sent, so keeping the reassignment to params
        // matters.
        params = RequestParams.signParams(params);
        return apiService.fetchReservedApply(params);
    }

    /**
     * 获取可预订泊位车牌信息
     */
    public Observable<ResReservedCheckInfo> checkBerthBook(String carNumber) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "berthBookChek");
        params.put("carnumber", carNumber);
        params = RequestParams.signParams(params);
        return apiService.fetchReservedCheck(params);
    }

    /**
     * 预订泊位
     */
    public Observable<ResReservedApplyResultInfo> bookBerth(String carNumber, String berthCode, String vehicleType) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "berthBook");
        params.put("carnumber", carNumber);
        params.put("berthcode", berthCode);
        // All three arguments are stored unchecked. A null argument becomes a null value, which
        // TreeMap accepts, although it rejects null keys.
        params.put("vehicletype", vehicleType);
        params = RequestParams.signParams(params);
        return apiService.fetchReservedApplyResult(params);
    }

}
