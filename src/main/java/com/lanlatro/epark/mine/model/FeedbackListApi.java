/*
 * Requests one page of the complaint list. It forwards the page index and size from the list model
 * and asks for paging.
 */
package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title  投诉建议列表
 */

public class FeedbackListApi extends ListModel {
    @Override
    public Observable<ResBaseList<ResFeedbackInfo>> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getComplaintList");
        // page and pageCount arrive as strings from the list model and are sent unchanged, for
        // example "2" and "10".
        map.put("pageIndex", page);
        map.put("pageSize", pageCount);
        // isPage is fixed at "1" alongside the index and size.
        map.put("isPage", "1");
        map = RequestParams.signParams(map);
        return apiService.fetchFeedbackList(map);
    }
}
