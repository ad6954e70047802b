/*
 * Requests for a user's bound plates: one fetches the bound list and one unbinds a plate. Each
 * starts from the standard version parameters, adds the method name and any argument, signs the
 * map last and sends it through apiService.
 */
package com.lanlatro.epark.trinity.home.request;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.base.BaseModel;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：绑定车牌
 * com.lanlatro.epark.trinity.home.request
 */
public class BindCarRequest extends BaseModel {

    /** 获取绑定车牌 */
    public Observable<BindCarModel> getBindCars() {
        TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
        treeMap.put("method", "getBindedCarnumList");
        treeMap = RequestParams.signParams(treeMap);
        // The bound list is returned as a BindCarModel.
        return apiService.fetchBindCar(treeMap);
    }

    /** 解绑车辆 */
    public Observable<ResBase> unbindCar(String carNum) {
        TreeMap<String, String> treeMap = RequestParams.getStdVersionParams();
        treeMap.put("method", "unBindCarnum");
        // The plate is passed as given; the unbind reply is read only as a ResBase.
        treeMap.put("carnum", carNum);
        treeMap = RequestParams.signParams(treeMap);
        return apiService.fetchBaseNoEncode(treeMap);
    }
}
