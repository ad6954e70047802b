/*
 * Requests the member coupon list with getMebCouponList. Price and status filters are added only
 * when the param info carries them, then the map is signed and sent.
 */
package com.lanlatro.epark.mine.model;

import android.text.TextUtils;

import com.lanlatro.epark.mine.entity.ResCouponList;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 优惠券列表
 */
public class CouponListApi extends ListModel {
    @Override
    public Observable<ResCouponList> requestList(PtrParamInfo paramInfo, String page, String pageCount) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "getMebCouponList");
        // A null or empty price leaves out the price key altogether, so the request carries no
        // price filter.
        if (!TextUtils.isEmpty(paramInfo.couponParamPrice)) {
            map.put("price", RequestParams.orEmpty(paramInfo.couponParamPrice));
        }
        // Status follows the same rule: typestatus is sent only when couponStatus is non-empty.
        if (!TextUtils.isEmpty(paramInfo.couponStatus)) {
            map.put("typestatus", RequestParams.orEmpty(paramInfo.couponStatus));
        }
        map = RequestParams.signParams(map);
        return apiService.fetchCouponList(map);
    }
}
