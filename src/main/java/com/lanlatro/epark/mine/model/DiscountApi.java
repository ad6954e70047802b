/*
 * Fetches the member discount with a getMebDiscount request that carries only the standard version
 * params and method name, signed before it is handed to fetchDiscount.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResDiscount;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 折扣
 */
public class DiscountApi extends BaseModel {

    /**
     * 优惠折扣列表
     */
    public Observable<ResDiscount> getDiscount() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getMebDiscount");
        map = RequestParams.signParams(map);
        return apiService.fetchDiscount(map);
    }
}
