/*
 * Pages through car parks open for booking via getBookArealist, with an optional keyword search
 * taken from the param info.
 */
package com.lanlatro.epark.mine.model;

import android.text.TextUtils;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title   可预约车场
 */
public class ReservedAreaApi extends ListModel {
    @Override
    public Observable<ResReservedStopInfo> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getBookArealist");

        // The keyword is sent only when non-empty, so a blank search carries no keyword key.
        if (!TextUtils.isEmpty(paramInfo.reservedKeyword)) {
            map.put("keyword", RequestParams.orEmpty(paramInfo.reservedKeyword));
        }
        // Page index and size come from the list model as strings and are put before signing.
        map.put("pageIndex", page);
        map.put("pageSize", pageCount);

        map = RequestParams.signParams(map);
        return apiService.fetchReservedStop(map);
    }
}
