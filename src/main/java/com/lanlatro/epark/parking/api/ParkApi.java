/*
 * Holds the parking-screen calls: listing bound cars, querying a berth's current status, and
 * repricing a prepaid park time. Each call builds a versioned base map, adds its method and
 * fields, signs the map last and returns apiService's Rx stream.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.ResParkPrice;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class ParkApi extends BaseModel {
    /**
     * 获取绑定车辆列表
     */
    public Observable<BindCarModel> fetchBindedCarList() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getBindedCarnumList");
        map = RequestParams.signParams(map);
        return apiService.fetchBindCar(map);
    }

    /**
     * 车位状态查询
     */
    public Observable<ResPark> fetchBerthStatus(String berthcode) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getBerthNowStatus");
        map.put("berthcode", berthcode);
        // The company id is a fixed constant here rather than a parameter, unlike
        // fetchPrepaidParkTime.
        map.put("comid", "200000056");
        map = RequestParams.signParams(map);
        return apiService.fetchParkInfo(map);
    }

    /**
     * 降额重算
     *
     * @param carnum      可选参数
     */
    public Observable<ResParkPrice> fetchPrepaidParkTime(String berthcode, int parktime, String orderid, String vehicletype, String comid, BindCarInfo carnum) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "prepaidParkTime");
        map.put("berthcode", berthcode);
        // parktime is sent as its decimal string, so 30 becomes "30".
        map.put("parktime", String.valueOf(parktime));
        map.put("orderid", orderid);
        map.put("vehicletype", vehicletype);
        // carnumber is sent only when a car is given and has a number; a null carnum simply leaves
        // the key out.
        if (carnum != null && carnum.getCarnumber() != null)
            map.put("carnumber", carnum.getCarnumber());
        // comid is added through addComidWithValue before signing.
        map = RequestParams.addComidWithValue(map, comid);
        map = RequestParams.signParams(map);
        return apiService.fetchParkPrice(map);
    }

}
