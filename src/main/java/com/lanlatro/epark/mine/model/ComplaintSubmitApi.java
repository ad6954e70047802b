/*
 * Builds the same addComplain request as ComplaintApi: standard params, the method name and the
 * text are signed, then sent through fetchBaseNoEncode.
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

public class ComplaintSubmitApi extends BaseModel {

    /**
     * 申请表
     */
    public Observable<ResBase> addComplaint(String content) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "addComplain");
        params.put("content", content);
        // The content is put as given before signing, and the request sends the map that
        // signParams returns.
        params = RequestParams.signParams(params);
        return apiService.fetchBaseNoEncode(params);
    }
}
