/*
 * Pages parking consultation entries: fetchPageData puts the page index and size into a signed
 * getParkingConsultation request and returns the list stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ConsultationApi extends ListModel {

    /**
     * paramInfo is not read; paging depends only on pageIndex and pageSize as given.
     */
    @Override
    public Observable<ResBaseList<ParkConsuInfo>> fetchPageData(PtrParamInfo paramInfo, String pageIndex,
                                                                String pageSize) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getParkingConsultation");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // title is always sent as the literal "0".
        map.put("title", "0");
        map = RequestParams.signParams(map);
        return apiService.fetchConsumeList(map);
    }
}
