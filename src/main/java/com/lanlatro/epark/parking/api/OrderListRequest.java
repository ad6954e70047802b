/*
 * Fetches one page of parking orders for ListModel. It forwards pageIndex and pageSize into a
 * signed map that is sent through fetchStopRecordList.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class OrderListRequest extends ListModel {

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params;
        // The two literals differ, so this test is false. Every request takes the else branch and
        // uses the order base parameters with the method getRoadOrderList.
        if("taizhou".equals("shangrao")){
            params = RequestParams.getStdVersionParams();
            params.put("method", "getParkingOrderList");
        }else {
            params = RequestParams.getStdOrderedParams();
            params.put("method", "getRoadOrderList");
        }
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params = RequestParams.signParams(params);
        return apiService.fetchStopRecordList(params);
    }
}
