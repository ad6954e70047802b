/*
 * Paged-list model that requests the berth list for one road section and returns it as a
 * ResBerthRecord stream.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class BerthRecordApi extends ListModel {
    @Override
    public Observable<ResBerthRecord> fetchList(PtrParamInfo ptrParamInfo, String comid, String userId) {
        TreeMap<String, String> param = RequestParams.getStdVersionParams();
        param.put("method", "getBerthDetailList");
        // Only the section id is read from the paging info; the slimmed and shorthand flags are
        // sent as false.
        param.put("sectionid", ptrParamInfo.sectionId);
        param.put("isSlimmed", "false");
        param.put("useShorthand", "false");
        // Signing comes after the last put, so the signer receives every parameter.
        param = RequestParams.signParams(param);
        return apiService.fetchBerthRecord(param);
    }
}
