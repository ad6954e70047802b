/*
 * Pages through the user's booking records with getBookRecords, sending the list model's page
 * index and size.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title   预约记录
 */
public class ReservedRecordApi extends ListModel {
    @Override
    public Observable<ResReservedDetailInfo> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getBookRecords");

        // The map keeps one value per key, so the next put replaces this "1" and the page argument
        // is what gets sent.
        map.put("pageIndex", "1");
        map.put("pageIndex", page);
        map.put("pageSize", pageCount);

        map = RequestParams.signParams(map);
        return apiService.fetchReservedDetail(map);
    }
}
