/*
 * Requests pages of parking orders filtered by two flags that are fixed at construction, and
 * deletes orders by id. Both calls start from the version base parameters, sign last and go
 * through apiService. The list call fits ListModel's paging by forwarding pageIndex and pageSize
 * unchanged.
 */
package com.lanlatro.epark.parking.api;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.StopRecodeInfoNew;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ClassifiedOrderRequest extends ListModel {

    private String classify;
    private String road;

    /**
     * classify and road are sent as isclassify and isroad on every page request, so a list with
     * other filter values needs a new instance.
     */
    public ClassifiedOrderRequest(String classify, String road) {
        this.classify = classify;
        this.road = road;
    }

    @Override
    public Observable<ResBaseList<StopRecodeInfoNew>> getListData(PtrParamInfo param, String pageIndex, String pageSize) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "getParkingOrderList");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("isclassify", classify);
        params.put("isroad", road);
        params = RequestParams.signParams(params);
        return apiService.fetchStopRecordList(params);
    }

    /**
     * 删除订单
     */
    public Observable<ResBase> deleteOrders(String orderids){
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "deleteOrders");
        params.put("orderids",orderids);
        params = RequestParams.signParams(params);
        // orderids is sent exactly as given, with no RequestParams.encode call, and the reply is
        // read as a plain ResBase.
        return apiService.fetchBaseNoEncode(params);
    }
}
