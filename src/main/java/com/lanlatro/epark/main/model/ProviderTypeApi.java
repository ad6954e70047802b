/*
 * Fetches the provider type list through the list-model interface. getList does not use its paging
 * info, user key or city code, so every call sends the same signed request with method
 * getProviderTypeList and service Provider.
 */
package com.lanlatro.epark.main.model;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ProviderTypeApi extends ListModel {
    @Override
    public Observable<ResCarLifeListInfo> getList(PtrParamInfo pageInfo, String uKey,
                                                               String cityCode) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getProviderTypeList");
        params.put("service", "Provider");
        params = RequestParams.signParams(params);
        return apiService.fetchCarLifeList(params);
    }
}
