/*
 * Wraps two signed calls about the user's bound plates: one lists them and one unbinds a given
 * plate number. Both start from the same versioned base parameters.
 */
package com.lanlatro.epark.parking.api;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class CarPlateApi extends BaseModel {
    public Observable<ResCarPlateList> fetchBindedCarnums() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getBindedCarnumList");
        map = RequestParams.signParams(map);
        return apiService.fetchCarPlateList(map);
    }

    public Observable<ResBase> unbindCarnum(String carnum) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "unBindCarnum");
        map.put("carnum", carnum);
        map = RequestParams.signParams(map);
        // The unbind result is read as a plain ResBase through fetchBaseNoEncode, not as a list
        // type.
        return apiService.fetchBaseNoEncode(map);
    }
}
