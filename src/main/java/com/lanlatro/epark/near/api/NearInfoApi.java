/*
 * Paged-list model that asks the server for parking lots within a radius of a point, both taken
 * from the paging info, and returns them as a NearInfo stream.
 */
package com.lanlatro.epark.near.api;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class NearInfoApi extends ListModel {
    @Override
    public Observable<NearInfo> fetchList(PtrParamInfo ptrParamInfo, String comid, String userId) {
        // 附近停车场
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getParkingInfoByR");
        // Radius and coordinates come straight from PtrParamInfo, so the caller must fill them in
        // before a fetch.
        params.put("radius", RequestParams.orEmpty(ptrParamInfo.radius));
        params.put("longitude", RequestParams.orEmpty(ptrParamInfo.longitude));
        params.put("latitude", RequestParams.orEmpty(ptrParamInfo.latitude));
        // Signing follows the last put so all three location values are included.
        params = RequestParams.signParams(params);
        return apiService.fetchNearInfo(params);
    }
}
