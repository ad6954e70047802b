/*
 * Lists pending invoices for paid-on-behalf orders through getPloInvoicingPlans, always scoped by
 * cantonid. InvoicingPlanApi, by contrast, sends cantonid only when the config divides areas.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 代缴费订单待开发票列表Api
 */
public class PloInvoicingPlanApi extends ListModel {
    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getPloInvoicingPlans");
        // A null cantonid in the param info is sent through orEmpty rather than as a null value.
        map.put("cantonid", RequestParams.orEmpty(paramInfo.cantonid));
        map = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(map);
    }
}
