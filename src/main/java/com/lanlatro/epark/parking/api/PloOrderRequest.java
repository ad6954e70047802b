/*
 * Loads one page of orders under the getPloOrderList method for ListModel and reads the reply as
 * stop records.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class PloOrderRequest extends ListModel {
    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        // Starts from the order base parameters rather than the version ones. param is ignored,
        // and only the two paging strings are added before signing.
        TreeMap<String, String> params = RequestParams.getStdOrderedParams();
        params.put("method", "getPloOrderList");
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params = RequestParams.signParams(params);
        return apiService.fetchStopRecordList(params);
    }
}
