/*
 * Lists the user's month cards and cancels one of them. Both are signed PloCard calls that return
 * Observables.
 */
package com.lanlatro.epark.trinity.parking.model;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountList;

import java.util.TreeMap;

import rx.Observable;

public class MonthCardRequest extends BaseModel {
    public Observable<ResMonthCardAmountList> getCardList() {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getCardList");
        map.put("service", "PloCard");
        map = RequestParams.signParams(map);
        return apiService.fetchMonthCardAmountList(map);
    }

    public Observable<ResBase> disableCard(ResMonthCardAmountInfo item) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "disableCard");
        map.put("service", "PloCard");


        // The card to cancel is identified by cid, cardid, cardcode, plate and ploid, all taken
        // from a listed record. Its updatetime is sent back unchanged.
        map.put("cid", item.getCid());
        map.put("cardid", item.getCardid());
        map.put("updatetime", item.getUpdatetime());
        map.put("cardcode", item.getCardcode());
        map.put("carnumber", item.getCarnumber());
        map.put("ploid", item.getPloid());
        // The memo is fixed text meaning "cancel month card"; the caller cannot change it.
        map.put("disablememo", "注销月卡");
        map = RequestParams.signParams(map);
        // The reply is only the base response type, with no card payload.
        return apiService.fetchBaseNoEncode(map);
    }
}
