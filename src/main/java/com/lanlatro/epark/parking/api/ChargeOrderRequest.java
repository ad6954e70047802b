package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.ChargeRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 充电订单
 */

public class ChargeOrderRequest extends ListModel {

    @Override
    public Observable<ResBaseList<ChargeRecodeInfoNew>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        // Charging orders start from the order base parameters, unlike the parking calls that
        // start from the version parameters.
        TreeMap<String,String> params = RequestParams.getStdOrderedParams();
        params.put("method", "getChargeOrderList");
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        // Must run after the paging keys are put, so they are included in the built request.
        params = RequestParams.signParams(params);
        return apiService.fetchChargeRecordList(params);
    }

}
