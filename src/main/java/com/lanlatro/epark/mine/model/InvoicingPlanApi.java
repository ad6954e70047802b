/*
 * Loads invoices waiting to be issued. A configuration flag chooses between two server methods,
 * then the map is signed and the list Observable is returned.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.mine.entity.ResElectronicInvoiceList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title  待开发票网络请求
 */
public class InvoicingPlanApi extends ListModel {
    @Override
    public Observable<ResElectronicInvoiceList> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        // When the support config divides invoice areas, the per-canton method is used and
        // cantonid is sent, with a null cantonid going through orEmpty. Otherwise the plain method
        // gets no canton.
        if (ConfigureLoader.getSupport().isNeedDivideInvoiceArea()) {
            map.put("method", "getInvoicingPlansByCantonid");
            map.put("cantonid", RequestParams.orEmpty(paramInfo.cantonid));
        } else {
            map.put("method", "getInvoicingPlans");
        }
        map = RequestParams.signParams(map);
        return apiService.fetchElectronicInvoiceList(map);
    }
}
