/*
 * Serializable bean for a roadside parking order, carrying pricing, payment mode, vehicle type and
 * post-payment navigation flags as the server's string codes. Boolean helpers compare those codes
 * against fixed literals, so null or unknown codes read as false. getVehicleTypeStr maps the
 * vehicle code to a Chinese label. isToContributeDetail and isToContributeCountDown both require
 * isForward() first and then split on forwardtype.
 */
package com.lanlatro.epark.http.mode.trinity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 路内停车订单信息
 */

public class ParkingOrderInfo implements Serializable {
    /**
     * Same code that isPostPaid compares against, though that method uses the literal rather than
     * this constant.
     */
    public static final String FLAG_PAYMETHOD_POST = "2";

    public static final String FLAG_VEHICLE_DEFAULT = "1";//小型车
    public static final String FLAG_VEHICLE_BIG = "2";//大型车
    public static final String FLAG_VEHICLE_SCHOOL = "3";//上下学车辆
    public static final String FLAG_VEHICLE_ENERGY = "4";//新能源

    /**
     * Boxed Long fields, unlike the primitive intime and parktime, so these can be null when the
     * server omits them.
     */
    public Long time;// 支付耗时，单位秒
    public Long countdown;// 倒计时，单位秒

    public String orderid;// 停车订单id
    public String carnumber;// 车牌号
    public String berthcode;// 泊位编号
    public String paymethod;// 支付方式1车前支付2车后支付
    public String parkingstatus;// 车辆状态1在停2离场（!!!为了导航跳转离场页而用的变量）
    public String iscard;// 是否生成诚信卡（1:是 2:否）
    public String canfreepay;// 是否可以免密支付(月卡用户)1可以，2：不可以
    public String vehicletype;// 车辆类型1.小型车 2.大型车 3.上下学车辆  4。新能源
    public String discounttip;//优惠描述
    public String payprice;// 支付金额
    public String isdiscount;// 是否可以进行活动优惠
    public String discountprice;//活动优惠总金额
    public String discountrate;// 优惠活动说明
    public String orderprice;// 应付款
    public String actualpay;// 实缴费用
    public String parktype;//是否是在路内路外 1：路内，2：路外（公共停车场）
    public String orderlock;// 车牌防误锁
    public String isforward;// 是否支付后跳转，2为跳转
    public String isfreepay;// 是否可以减免（true 可以false 不可以设置时间后即可调 订单信息结算接口）
    public String forwardtype;// 跳转类型1：结果显示 2：倒计时跳转
    public String channel;//1为停车场订单，2为路内订单（不是根据这个判断是否是路内）
    public String changetips;
    public String isfreeze;
    public long intime;// 入车时间
    public String freepaymessage;// 减免说明提示
    public String isPayEnough;// 白名单是否支付足额
    public long parktime;// 停车时间
    public long parktimeforwc;// 微信用
    public int manualOrder;
    public String sectionname;//路段名称
    public String applyway;//生成结算单的方式1为app端生成 6为pda端生成(月卡自动生成结算单用的)
    public String totalpaytime;//离车不减免后台交费时查询交费最里更新的时间
    public String totalpayamount;//从支付结果那边带过来的 补缴费用
    public int freeorderstate;//免罚期状态
    public String comid;

    public boolean isDiscount() {
        return "1".equals(isdiscount);
    }

    public boolean isPayEnough() {
        return "1".equals(isPayEnough);
    }

    public String getVehicleTypeStr() {
        // Delegates to the static mapper, so a null or unknown vehicletype gets the small-car
        // label.
        return getVehicleTypeStr(vehicletype);
    }

    public boolean isPrePaid() {
        return "1".equals(paymethod);
    }//车前支付

    public boolean isPostPaid() {
        return "2".equals(paymethod);
    }//车后支付

    public boolean isCanContribute() {
        return "1".equals(canfreepay);
    }

    public boolean isVerSupervisor() {
        // True only when parkingstatus is "1"; "2" and null give false.
        return "1".equals(parkingstatus);
    }

    /**
     * Only the code "2" counts as frozen.
     */
    public boolean isFreezingTime() {
//        isfreeze为空的话就认为不处于冻结时间
        return !TextUtils.isEmpty(isfreeze) && "2".equals(isfreeze);
    }

    public boolean isForward() {
        return "2".equals(isforward);
    }

    //是否跳转到详情页
    public boolean isToContributeDetail() {
        // For example, isforward "2" with forwardtype "1" gives the detail target and "2" with "2"
        // gives the countdown. Any other isforward makes both methods false.
        return isForward() && "1".equals(forwardtype);
    }

    public boolean isToContributeCountDown() {
        return isForward() && "2".equals(forwardtype);
    }

    public boolean isApplyWayForApp() {
        return "1".equals(applyway);
    }

    public boolean isApplyWayForPDA() {
        return "6".equals(applyway);
    }

    public static String getVehicleTypeStr(String vehicleType) {
        // Calling equals on the constant keeps a null argument from throwing. Null, unknown codes
        // and "1" all fall through to the small-car label.
        if (FLAG_VEHICLE_DEFAULT.equals(vehicleType)) return "小型车";
        if (FLAG_VEHICLE_BIG.equals(vehicleType)) return "大型车";
        if (FLAG_VEHICLE_SCHOOL.equals(vehicleType)) return "上下学车辆";
        if (FLAG_VEHICLE_ENERGY.equals(vehicleType)) return "新能源";
        return "小型车";
    }
}
