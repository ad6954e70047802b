/*
 * Fetches one page of arrears-payment records for the list model. It starts from the standard
 * version parameters, then adds the method name, the page index, the page size and a paging flag.
 * The map is signed last, and the signed map is sent through apiService.
 */
package com.lanlatro.epark.trinity.home.request;

import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：捡漏缴费记录
 * com.lanlatro.epark.trinity.home.request
 */
public class ArrearsRecordRequest extends ListModel {

    @Override
    public Observable<ResArrearsRecord> requestList(PtrParamInfo ptrParamInfo, String pageIndex, String pageSize) {
        TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
        treeMap.put("method", "getArrearPayList");
        treeMap.put("pageIndex", pageIndex);
        treeMap.put("pageSize", pageSize);
        // "1" asks the server for the paged result.
        treeMap.put("isPage", "1");
        // Signing must come after every put, so that each parameter is covered; the method uses
        // the map this call returns.
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchArrearsRecord(treeMap);
    }
}
