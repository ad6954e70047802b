/*
 * Queries violations or plate arrears for a plate, one page at a time. methodFlag in the param
 * info selects both the server method and the plate key name.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 *  * Title    违章查询列表
 */
public class ViolationInquiryApi extends ListModel {
    @Override
    public Observable<ResViolationInquiryEntity> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        // methodFlag -1 picks getIllegalList; any other value, for example 0, picks
        // getPlateArrearOrdersList.
        map.put("method", paramInfo.methodFlag == -1 ? "getIllegalList" : "getPlateArrearOrdersList");
        map.put("searchtype", "0");
        // The two methods name the plate differently: carnumber for violations and carnum for
        // arrears. Either way, a null plate is sent through orEmpty.
        if (paramInfo.methodFlag == -1) {
            map.put("carnumber", RequestParams.orEmpty(paramInfo.carnumber));
        } else {
            map.put("carnum", RequestParams.orEmpty(paramInfo.carnumber));
        }
        map.put("pageIndex", page);
        map.put("pageSize", pageCount);
        map.put("isPage", "1");

        map = RequestParams.signParams(map);
        return apiService.fetchViolationInquiry(map);
    }
}
