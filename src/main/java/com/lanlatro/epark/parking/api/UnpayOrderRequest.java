/*
 * Fetches the unpaid orders for one car plate for ListModel, returning them as a list of
 * ResOrderInfo.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 未支付订单
 */

public class UnpayOrderRequest extends ListModel {
    @Override
    public Observable<ResBaseList<ResOrderInfo>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getUnpayOrdersByCarPlate");
        // The plate is passed through RequestParams.encode before signing. param must be non-null,
        // and the paging arguments are not sent.
        params.put("carplate", RequestParams.encode(param.carPlate));
        params = RequestParams.signParams(params);
        return apiService.fetchOrderList(params);
    }
}
