/*
 * Pages payment records: fetchPageData sends a signed getPayRecord request with the given page
 * index and size and returns the record stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class PayRecordApi extends ListModel {

    @Override
    public Observable<ResContributeRecord> fetchPageData(PtrParamInfo paramInfo, String pageIndex, String pageSize) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getPayRecord");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // paytype and isPage are fixed at "1", and paramInfo is not read.
        map.put("paytype", "1");
        map.put("isPage", "1");
        map = RequestParams.signParams(map);
        return apiService.fetchContributeRecord(map);
    }
}
