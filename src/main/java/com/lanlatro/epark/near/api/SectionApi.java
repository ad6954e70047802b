/*
 * Builds signed requests for a road section: one for its details around a midpoint and one for its
 * berth list. Both start from the standard version parameters, add their own keys, sign last and
 * hand the sorted map to the API service.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class SectionApi extends BaseModel {
    public Observable<RoadDataModel> fetchSectionDetail(String sectionId, String midLon, String midLat, String secId){
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getSectionDetailById");
        params.put("sectionid", sectionId);
        // The midpoint coordinates are sent exactly as the caller passes them, as text.
        params.put("longitude", midLon);
        params.put("latitude", midLat);
        if ("hefei".equals("shangrao")) {
            params.put("module", "hfapp");
            params.put("secid", secId);
        }
        params = RequestParams.signParams(params);
        return apiService.fetchRoadData(params);
    }

    public Observable<ResBerthRecord> fetchBerthRecords(String sectionId, String comId) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getBerthDetailList");
        params.put("sectionid", sectionId);
        params.put("isSlimmed", "false");
        params.put("useShorthand", "false");
        // Unlike BerthRecordApi, this request also scopes the list by comid and sets a module key.
        params.put("comid", comId);
        params.put("module", "pda");
        params.put("module", "app");
        params = RequestParams.signParams(params);
        return apiService.fetchBerthRecord(params);
    }
}
