/*
 * Sends the setAutoDeduction request: standard version params plus the flag, signed, then passed
 * to the api service, which returns an Observable of ResAutoPay.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 自动代缴费
 */
public class AutoPayApi extends BaseModel {

    /**
     * 设置自动代缴费
     */
    public Observable<ResAutoPay> setAutoDeduction(int isAutoPay) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "setAutoDeduction");
        // The int flag is sent as its decimal string, so 1 becomes "1".
        map.put("isautopay", String.valueOf(isAutoPay));
        map = RequestParams.signParams(map);
        return apiService.fetchAutoPayAlt(map);
    }
}
