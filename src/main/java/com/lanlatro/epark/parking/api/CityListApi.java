/*
 * Requests the city list through a signed getCityList call.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.SelectCityEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CityListApi extends BaseModel {
    public Observable<SelectCityEntity> fetchCityList(){
        // Uses the ordered base map rather than the versioned or session maps used by the other
        // calls here.
        TreeMap<String, String> map = RequestParams.getStdOrderedParams();
        map.put("method", "getCityList");
        map = RequestParams.signParams(map);
        return apiService.fetchSelectCity(map);
    }
}
