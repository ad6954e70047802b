/*
 * Builds the two signed requests the section-picking screen needs: the user's bound plate numbers,
 * and the stations where a given plate can take a month card. Both start from the standard version
 * parameters and pass the map through signParams before apiService sends it.
 */
package com.lanlatro.epark.trinity.mine.monthcard.api;

import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardSectionModel extends BaseModel {
    public Observable<BindCarModel> getBindedCarList() {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        // Unlike the other requests in this package, this one sets only a method name and adds no
        // service key.
        params.put("method", "getBindedCarnumList");
        params = RequestParams.signParams(params);
        return apiService.fetchBindCar(params);
    }
    public Observable<ResCardSectionModel> getAvailableStation(String carNumber) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getAvaliableStation");
        params.put("service", "MonthCard");
        params.put("carnumber", carNumber);
        params = RequestParams.signParams(params);
        return apiService.fetchCardSection(params);
    }
}
