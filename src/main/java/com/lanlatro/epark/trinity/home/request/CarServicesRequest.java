/*
 * Server calls for the car-service section: one fetches the items to show and one reports a click
 * on an item by its id. Both add "service" as "Provider" to the standard version parameters along
 * with the method name. Both sign the map after the last put and send it through apiService.
 */
package com.lanlatro.epark.trinity.home.request;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.trinity.entity.ResCarServicesData;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：车务管家
 * com.lanlatro.epark.trinity.home.request
 */
public class CarServicesRequest extends BaseModel {
    /**
     * 获取车务管家数据
     */
    public Observable<ResCarServicesData> getCarServices() {
        TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
        treeMap.put("method", "getTzCarLifeShowList");
        treeMap.put("service", "Provider");
        treeMap = RequestParams.signParams(treeMap);
        // The items come back as ResCarServicesData.
        return apiService.fetchCarServices(treeMap);
    }

    /**
     * 更新点击率
     */
    public Observable<ResBase> updateClickRate(String id) {
        TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
        treeMap.put("method", "sendUpdateClickRate");
        treeMap.put("service", "Provider");
        // The item id is sent unchanged, and the result is read only as a ResBase.
        treeMap.put("id", id);
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchBaseNoEncode(treeMap);
    }
}
