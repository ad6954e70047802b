/*
 * Builds signed requests for a road section's details near a midpoint and for its berth list, each
 * returned as an Observable from the API service.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class SectionSimpleApi extends BaseModel {
    /**
     * Sends only the section id and the midpoint; no module or secid keys are added.
     */
    public Observable<RoadDataModel> fetchSectionDetail(String sectionId, String midLon, String midLat){
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getSectionDetailById");
        params.put("sectionid", sectionId);
        params.put("longitude", midLon);
        params.put("latitude", midLat);
        params = RequestParams.signParams(params);
        return apiService.fetchRoadData(params);
    }

    public Observable<ResBerthRecord> fetchBerthRecords(String sectionId, String comId) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getBerthDetailList");
        params.put("sectionid", sectionId);
        params.put("isSlimmed", "false");
        params.put("useShorthand", "false");
        // The berth list is scoped by comid and tagged with module pda, alongside the same false
        // slimmed and shorthand flags that BerthRecordApi sends.
        params.put("comid", comId);
        params.put("module", "pda");
        params = RequestParams.signParams(params);
        return apiService.fetchBerthRecord(params);
    }
}
