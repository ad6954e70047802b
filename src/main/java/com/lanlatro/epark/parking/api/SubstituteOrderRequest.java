/*
 * Requests the substitute order list for ListModel through a signed map sent to
 * fetchStopRecordList.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class SubstituteOrderRequest extends ListModel {
    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String,String> params = RequestParams.getStdVersionParams();
        // Only the method name is added to the version base parameters. param, pageIndex and
        // pageSize are not put into the request.
        params.put("method", "getSubstituteOrders");
        params = RequestParams.signParams(params);
        return apiService.fetchStopRecordList(params);
    }
}
