/*
 * Builds a signed PloCard addCard request from a filled month-card record and returns the server's
 * reply as an Observable amount record.
 */
package com.lanlatro.epark.trinity.parking.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;

import java.util.TreeMap;

import rx.Observable;

public class AddCardRequest extends BaseModel {
    public Observable<ResMonthCardAmountInfo> addCard(ResMonthCardAmountInfo info) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "addCard");
        map.put("service", "PloCard");
        map.put("cid", info.getCid());
        map.put("ploid", info.getPloid());
        map.put("carnumber", info.getCarnumber());
        // The card type id is sent under the key itemtype. The times, count and prices that follow
        // are sent as their String.valueOf text.
        map.put("itemtype", info.getCardtypeid());
        map.put("startdate", String.valueOf(info.getStarttime()));
        map.put("enddate", String.valueOf(info.getEndtime()));
        map.put("cardnum", String.valueOf(info.getNum()));
        map.put("unitprice", String.valueOf(info.getUnitprice()));
        map.put("totalprice", String.valueOf(info.getTotalprice()));
        // All fields must be in the map before this call, because the map it returns is the one
        // that is sent.
        map = RequestParams.signParams(map);
        return apiService.fetchMonthCardAmountInfo(map);
    }
}
