/*
 * Loads one page of wallet balance movements for ListModel, using the version base parameters plus
 * pageIndex and pageSize.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.parking.entity.ResRechargeRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 钱包余额流水列表
 */

public class WalletWaterRequest extends ListModel {
    @Override
    public Observable<ResRechargeRecord> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getWalletWaterList");
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params = RequestParams.signParams(params);
        // The reply is read as a ResRechargeRecord rather than a ResBaseList.
        return apiService.fetchRechargeRecord(params);
    }
}
