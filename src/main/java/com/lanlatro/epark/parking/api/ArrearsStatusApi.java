/*
 * Serves paged arrears status: fetchPageData sends a signed getArrearsStatus request carrying the
 * islist value fixed at construction.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResBackRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ArrearsStatusApi extends ListModel {

    /**
     * Sent unchanged as islist on every request; set once by the constructor.
     */
    private String isList;

    public ArrearsStatusApi(String isList) {
        this.isList = isList;
    }

    @Override
    public Observable<ResBackRecord> fetchPageData(PtrParamInfo paramInfo, String pageIndex, String pageSize) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getArrearsStatus");
        map.put("islist", isList);
        map = RequestParams.signParams(map);
        return apiService.fetchBackRecord(map);
    }
}
