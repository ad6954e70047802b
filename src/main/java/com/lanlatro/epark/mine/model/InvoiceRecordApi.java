/*
 * Requests the member's electronic invoice records through a signed getMebInvoiceList call in the
 * list model's requestList hook, returning an Observable of ResEleInvoiceRecordList for the list
 * screen.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResEleInvoiceRecordList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description  开票记录
 */

public class InvoiceRecordApi extends ListModel {
    @Override
    public Observable<ResEleInvoiceRecordList> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getMebInvoiceList");
        map = RequestParams.signParams(map);
        return apiService.fetchEleInvoiceRecordList(map);
    }
}
