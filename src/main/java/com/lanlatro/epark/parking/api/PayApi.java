/*
 * Builds the signed payment requests: account recharge, arrears payment, parking renewal, prepaid
 * and in-progress order payments, single and repriced parking payments, and month-card and
 * card-package purchases. Every method starts from the session base map, adds a method key and its
 * fields, adds optional keys only when they are present, and signs the map as its last step before
 * handing it to apiService. Six of the ten methods take a MultiPayInfo. In those six, paytype is
 * always sent, while channel and sub_type are sent only when they are non-null.
 */
package com.lanlatro.epark.parking.api;

import android.text.TextUtils;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.http.mode.ParamPayModel;
import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.parking.entity.ResOrderInfo;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;

import java.util.TreeMap;

import rx.Observable;

public class PayApi extends BaseModel {

    public final String defaultChannel = "1";
    public final String alternateChannel = "2";

    /**
     * 充值至虚拟账户
     */
    public Observable<ResRechargeMoney> recharge(ParamPayModel paramModel, String prepaidType) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "recharge");
        // channel goes through String.valueOf, so a numeric channel such as 1 is sent as "1".
        map.put("channel", String.valueOf(paramModel.channel));
        map.put("rechargemoney", paramModel.rechargemoney);
        map.put("issubstitute", paramModel.issubstitute);
        // rechargetype and rechargeid are sent only together and only when an arrear id is
        // present. Otherwise prepaidType is ignored, and a plain top-up carries neither key.
        if (!TextUtils.isEmpty(paramModel.arrearid)) {
            map.put("rechargetype", prepaidType);
            map.put("rechargeid", paramModel.arrearid);
        }
        // couponno is left out when it is null or empty, since TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(paramModel.couponno))
            map.put("couponno", paramModel.couponno);
        // sub_type is reached through multiPayInfo, which is checked for null first, so both
        // checks must pass before the key is added.
        if (paramModel.multiPayInfo != null && paramModel.multiPayInfo.sub_type != null) {
            map.put("sub_type", paramModel.multiPayInfo.sub_type);
        }
        map = RequestParams.signParams(map);
        // The result is read as ResRechargeMoney through fetchRechargeSubMoneyPlain. Eight of the
        // ten methods here share this call.
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 欠费缴款
     *
     * @param issubstitute 缴款转代扣，0不转代扣，1转代扣
     */
    public Observable<ResBase> arrearsPay(String arrearid, String issubstitute) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "arrearsPay");
        // The arrear id is sent under the key orderid, not arrearid.
        map.put("orderid", arrearid);
        map.put("issubstitute", issubstitute);
        map = RequestParams.signParams(map);
        // The answer is a bare ResBase read through fetchBaseNoEncode, the same call CarPlateApi
        // uses to unbind a plate.
        return apiService.fetchBaseNoEncode(map);
    }

    /**
     * 停车续费
     *
     * @param berthcode     车位编号-必填
     * @param applyduration 续费缴费时长
     * @param comid         对接第三方标识-必填
     */
    public Observable<ResPark> parkRenew(String berthcode, String applyduration, String comid) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "parkRenew");
        map.put("berthcode", berthcode);
        map.put("applyduration", applyduration);
        // comid is added through addComidWithValue rather than a direct put. The map it returns
        // replaces the local one before signing.
        map = RequestParams.addComidWithValue(map, comid);
        map = RequestParams.signParams(map);
        // Returns ResPark through fetchParkInfo, the same call and type as fetchBerthStatus in
        // ParkApi.
        return apiService.fetchParkInfo(map);
    }

    /**
     * 预约停车付费
     *
     * @param comId         对接第三方标识-必填
     */
    public Observable<ResRechargeMoney> prepaymentParkingPay(String berthcode, String applyduration, String vehicletype,
                                                                String price, String applytype, String comId, String couponNo, BindCarInfo carInfo, MultiPayInfo multiPayInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "prepaymentParkingPay");
        map.put("berthcode", berthcode);
        map.put("applyduration", applyduration);
        map.put("vehicletype", vehicletype);
        map.put("price", price);
        map.put("applytype", applytype);
        // multiPayInfo must be non-null, because paytype is read from it without a check. carInfo
        // and couponNo, by contrast, are optional.
        map.put("paytype", multiPayInfo.paytype);
        // channel and sub_type are omitted when null, so no key is sent instead of a null value.
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);

        if (!TextUtils.isEmpty(couponNo))
            map.put("couponno", couponNo);
        // The car number goes out as carplate here, while ParkApi sends it as carnumber.
        if (carInfo != null && carInfo.getCarnumber() != null)
            map.put("carplate", carInfo.getCarnumber());
        map = RequestParams.addComidWithValue(map, comId);
        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 进行中多笔支付待支付订单支付
     *
     * @param comId         对接第三方标识-必填
     */
    public Observable<ResRechargeMoney> payOrderUnderway(String orderid, String comId, String berthcode,
                                             String issubstitute, String ordermebid, String recordid,
                                             String imei, String orderrecordid, String parktime, String applyprice, MultiPayInfo multiPayInfo) {
        // Of the many parameters, only orderid, issubstitute, ordermebid, applyprice, comId and
        // multiPayInfo reach the map. berthcode, recordid, imei, orderrecordid and parktime are
        // not put into it.
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "payOrderUnderway");
        map.put("orderid", orderid);
        // Only a non-empty issubstitute reaches the map; when it is empty the key is absent.
        if (!TextUtils.isEmpty(issubstitute)) {
            map.put("issubstitute", RequestParams.orEmpty(issubstitute));
        }
        // ordermebid and applyprice are always sent, each wrapped in RequestParams.orEmpty.
        map.put("ordermebid", RequestParams.orEmpty(ordermebid));
        map.put("applyprice", RequestParams.orEmpty(applyprice));
        // multiPayInfo must be non-null here too, since paytype is read from it unchecked.
        map.put("paytype", multiPayInfo.paytype);
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);
        map = RequestParams.addComidWithValue(map, comId);
        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 单笔停车付费
     */
    public Observable<ResRechargeMoney> parkFreePay(ResOrderInfo orderInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "parkFreePay");
        // No MultiPayInfo is taken here, so no paytype, channel or sub_type key is sent. Only
        // orderid, couponno and comid come from the order.
        map.put("orderid", RequestParams.orEmpty(orderInfo.orderid));
        if (!TextUtils.isEmpty(orderInfo.couponno))
            map.put("couponno", orderInfo.couponno);
        // comid is wrapped in orEmpty before it is passed to addComidWithValue.
        map = RequestParams.addComidWithValue(map, RequestParams.orEmpty(orderInfo.comid));
        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 降额/超长停车付费
     */
    public Observable<ResRechargeMoney> prepaymentParkFreePay(ResOrderInfo orderInfo, String price, MultiPayInfo multiPayInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        // The method value is spelled prepaymentparkFreePay, with a lowercase p in park.
        map.put("method", "prepaymentparkFreePay");
        map.put("orderid", RequestParams.orEmpty(orderInfo.orderid));
        // comid is added here before the payment keys. TreeMap keeps its keys sorted, so the order
        // of the puts does not change the map's iteration order.
        map = RequestParams.addComidWithValue(map, RequestParams.orEmpty(orderInfo.comid));
        if (!TextUtils.isEmpty(orderInfo.couponno))
            map.put("couponno", orderInfo.couponno);
        map.put("paytype", multiPayInfo.paytype);
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);

        // price is the only field taken from outside orderInfo and multiPayInfo.
        map.put("price", RequestParams.orEmpty(price));
        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 西安月卡续费
     */
    public Observable<ResRechargeMoney> payXaMonthCard(String monthcardid, String shouldpay, MultiPayInfo multiPayInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        // module and service are set explicitly. Only this method and payPlusXaMonthCard set
        // module in this class.
        map.put("module", "xianapp");
        map.put("service", "XaAppCard");
        map.put("method", "payXaMonthCardOrder");
        map.put("monthcardid", RequestParams.orEmpty(monthcardid));
        map.put("shouldpay", RequestParams.orEmpty(shouldpay));
        map.put("paytype", multiPayInfo.paytype);
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);

        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 西安现在开通月卡
     */
    public Observable<ResRechargeMoney> payPlusXaMonthCard(String monthcardid, String orderid, String cardtypeid, String sectionid,
                                               String shouldpay, MultiPayInfo multiPayInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();

        // This call sets the same module and service as payXaMonthCard and differs in its method
        // name.
        map.put("module", "xianapp");
        map.put("service", "XaAppCard");
        map.put("method", "payPlusXaMonthCardOrder");
        map.put("shouldpay", RequestParams.orEmpty(shouldpay));
        map.put("monthcardid", RequestParams.orEmpty(monthcardid));
        // Besides monthcardid and shouldpay, this call also sends orderid, cardtypeid and
        // sectionid, each through orEmpty.
        map.put("orderid", RequestParams.orEmpty(orderid));
        map.put("cardtypeid", RequestParams.orEmpty(cardtypeid));
        map.put("sectionid", RequestParams.orEmpty(sectionid));
        map.put("paytype", multiPayInfo.paytype);
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);

        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

    /**
     * 卡包支付
     */
    public Observable<ResRechargeMoney> payPloCard(ResMonthCardAmountInfo resMonthCardAmountInfo, String applyprice, MultiPayInfo multiPayInfo) {
        TreeMap<String, String> map = RequestParams.getStdSessionParams();
        map.put("method", "payPloCardOrder");
        // The service is set here without a module key.
        map.put("service", "PloCard");
        map.put("cardid", RequestParams.orEmpty(resMonthCardAmountInfo.getCardid()));
        map.put("cardtypeid", String.valueOf(resMonthCardAmountInfo.getCardtypeid()));
        // shouldpay is taken from the card's total price, not from applyprice; both are sent.
        map.put("shouldpay", RequestParams.orEmpty(resMonthCardAmountInfo.getTotalprice()));
        map.put("applyprice", RequestParams.orEmpty(applyprice));
        map.put("cid", RequestParams.orEmpty(resMonthCardAmountInfo.getCid()));
        // cardtypeid and paycase go through String.valueOf, so a numeric value such as 3 is sent
        // as "3".
        map.put("paycase", String.valueOf(resMonthCardAmountInfo.getPaycase()));
        // startdate, enddate and cardnum are sent only when isRenew() is true. When it is false,
        // all three are omitted.
        if (resMonthCardAmountInfo.isRenew()) {
            map.put("startdate", String.valueOf(resMonthCardAmountInfo.getStarttime()));
            map.put("enddate", String.valueOf(resMonthCardAmountInfo.getEndtime()));
            map.put("cardnum", String.valueOf(resMonthCardAmountInfo.getNum()));
        }
        // casetype comes from MultiPayInfo.getCaseType and is sent on every call, unlike channel
        // and sub_type.
        map.put("casetype", String.valueOf(multiPayInfo.getCaseType()));
        map.put("paytype", multiPayInfo.paytype);
        if (multiPayInfo.channel != null)
            map.put("channel", multiPayInfo.channel);
        if (multiPayInfo.sub_type != null)
            map.put("sub_type", multiPayInfo.sub_type);

        map = RequestParams.signParams(map);
        return apiService.fetchRechargeSubMoneyPlain(map);
    }

}
