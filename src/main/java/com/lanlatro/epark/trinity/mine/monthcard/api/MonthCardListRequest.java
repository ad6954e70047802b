/*
 * Starts from the standard version parameters in a key-sorted TreeMap, adds the getMonthCardList
 * method and MonthCard service names, signs the map and passes the signed map to apiService,
 * returning its observable for MonthCardListPresenter to subscribe to.
 */
package com.lanlatro.epark.trinity.mine.monthcard.api;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardList;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardListRequest extends BaseModel {
    public Observable<ResMonthCardList> getMonthCardList() {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getMonthCardList");
        params.put("service", "MonthCard");
        params = RequestParams.signParams(params);
        return apiService.fetchMonthCardList(params);
    }
}
