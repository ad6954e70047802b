package com.lanlatro.epark.http.mode.trinity;

import java.io.Serializable;

/**
 * 功能:公共停车场订单
 */

public class ParkingLotOrderInfo implements Serializable {
    public String orderid;// 停车订单id
    public String carnumber;// 车牌号
    public String parkinglotid;// 车场ID
    /**
     * "1" means yes and "2" means no. Anything else reads as no in isCard.
     */
    public String iscard;// 是否生成诚信卡（1:是 2:否）
    public String orderstatus;// 订单状态下单：1订单支付
    public String ploid;// 停车场id
    public String ploname;// 停车场名称
    public String payprice;// 停车费用
    public long intime;// 入车时间
    public long parktime;// 停车时间
    public String orderlock;// 车牌防误锁
    public String isPayEnough;// 白名单是否支付足额
    public String plofreepay;//是否可以减免
    public String discounttip;//优惠描述
    /**
     * This is an int here, but a string in ParkingOrderInfo.
     */
    public int parktype;//-1非公共停车场；2公共停车场；
    public int manualOrder;
    public String hint;//离车提示/免密支付防误操作提示


    /**
     * This is true only for "1". Null or other values mean not paid enough.
     */
    public boolean isPayEnough() {
        return "1".equals(isPayEnough);
    }

    //当前是否生成诚信卡
    public boolean isCard() {
        return "1".equals(iscard);
    }

    //页面是否触发倒计时关闭
    public boolean isDrivingToLeave() {
        // This always returns false, whatever the order fields hold.
        return false;
    }
}
