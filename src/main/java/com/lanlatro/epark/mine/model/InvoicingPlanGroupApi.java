/*
 * Requests pending invoices grouped by canton through getInvoicingPlansGroupByCanton, signing the
 * standard params and returning the same ResElectronicInvoiceList type as InvoicingPlanApi.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title  待开发票网络请求
 */
public class InvoicingPlanGroupApi extends ListModel {
    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getInvoicingPlansGroupByCanton");
        map = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(map);
    }
}
