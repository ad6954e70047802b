/*
 * Loads one complaint's detail through a signed getComplaintDetail request keyed by id, returning
 * an Observable of ResFeedbackInfo.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title  投诉建议详情
 */

public class FeedbackDetailApi extends BaseModel {

    public Observable<ResFeedbackInfo> getFeedbackDetail(String id) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getComplaintDetail");
        // The id string is passed through unchanged, without the orEmpty wrapping other requests
        // use.
        params.put("id", id);
        params = RequestParams.signParams(params);
        return apiService.fetchFeedbackInfo(params);
    }
}
