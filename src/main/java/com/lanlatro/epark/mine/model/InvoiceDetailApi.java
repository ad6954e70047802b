/*
 * Fetches one invoice's detail with a signed getMebInvoiceDetail request. The orderId argument is
 * sent under the invoiceid key, and the result is an Observable of ResInvoiceDetailEntity.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 发票详情Api
 */
public class InvoiceDetailApi extends BaseModel {


    public Observable<ResInvoiceDetailEntity> getInvoiceDetail(String orderId) {

        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getMebInvoiceDetail");
        params.put("invoiceid", orderId);
        params = RequestParams.signParams(params);
        return apiService.fetchInvoiceDetail(params);
    }
}
