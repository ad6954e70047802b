/*
 * Three read calls for buying a card: the user's bound plates, the card types for a cid, and the
 * computed price of a card. Each call starts from the standard version parameters, adds a method
 * name (plus service PloCard for the two card calls), signs the map and returns the api service's
 * Observable.
 */
package com.lanlatro.epark.trinity.parking.model;

import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeList;

import java.util.TreeMap;

import rx.Observable;

public class CardQueryRequest extends BaseModel {
    public Observable<BindCarModel> getBindedCarList() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        // This call sends no service key and no cid, unlike the other two.
        map.put("method", "getBindedCarnumList");
        map = RequestParams.signParams(map);
        return apiService.fetchBindCar(map);
    }

    public Observable<ResMonthCardTypeList> getCardTypeList(String cid) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getCardTypeList");
        map.put("service", "PloCard");

        map.put("cid", cid);
        map = RequestParams.signParams(map);
        return apiService.fetchMonthCardTypeList(map);
    }

    public Observable<ResMonthCardAmountInfo> countMonthCardAmount(String cid, String ploid, String typeId, long startTime, int num) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "countMonthCardAmount");
        map.put("service", "PloCard");

        map.put("cid", cid);
        map.put("ploid", ploid);
        // The type id goes under cardtypeid here, whereas AddCardRequest sends it as itemtype.
        map.put("cardtypeid", typeId);
        map.put("starttime", String.valueOf(startTime));
        // endtime is always startTime plus one; for example, a start of 1000 sends an end of 1001.
        map.put("endtime", String.valueOf(1L + startTime));
        map.put("num", String.valueOf(num));

        map = RequestParams.signParams(map);
        return apiService.fetchMonthCardAmountInfoAlt(map);
    }
}
