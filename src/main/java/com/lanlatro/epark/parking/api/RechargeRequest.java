/*
 * Starts a wallet recharge and fetches the recharge discount options. The recharge call signs a
 * map of channel, amount and an optional sub type and sends it through apiService. The discount
 * list comes from a separately held ParkingApi instead.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.bean.ResParameterInfo;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

public class RechargeRequest extends BaseModel{

    private ParkingApi service;

    /**
     * Creates the ParkingApi on the first call and returns that same instance on later calls.
     */
    public ParkingApi getService() {
        if (service == null) {
            service = new ParkingApi();
        }
        return service;
    }

    /**
     * 请求充值
     */
    public Observable<ResRechargeMoney> recharge(ParamPayModel model) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        params.put("method", "recharge");
        params.put("channel", model.channel);
        params.put("rechargemoney", model.rechargemoney);
        // sub_type is added only when both multiPayInfo and its sub_type are non-null. model
        // itself must not be null, because channel is read from it first.
        if (model.multiPayInfo != null && model.multiPayInfo.sub_type != null) {
            params.put("sub_type", model.multiPayInfo.sub_type);
        }
        params = RequestParams.signParams(params);
        return apiService.fetchRechargeSubMoneyPlain(params);
    }

    /**
     * 充值优惠项--数据字典
     */
    public Observable<ResBaseList<ResParameterInfo>> rechargeCoupons() {
        return getService().getParameterList("rechargecoupon");
    }

}
