/*
 * Builds a signed addComplain request that carries the complaint text and sends it through
 * fetchBaseNoEncode, returning an Observable of the base response.
 */
package com.lanlatro.epark.mine.model;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title  投诉建议
 */

public class ComplaintApi extends BaseModel {

    /**
     * 申请表
     */
    public Observable<ResBase> addComplaint(String content) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "addComplain");
        params.put("content", content);
        // Every parameter is put before signing, and the map returned by signParams, not the
        // original, is what gets sent.
        params = RequestParams.signParams(params);
        return apiService.fetchBaseNoEncode(params);
    }
}
