package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能:充电中订单
 */
public class ChargingOrderInfo extends ResBase {
    public String orderid;// 充电订单id
    public String ischarging;// 充电状态 1、2为充电中
    public long chargetime;// 已充电时长(毫秒)
    public String chargeelectric;// 已充电量
    public String money;// 充电金额
    public String soc;// 电池电量

    /**
     * Same rule as BaseInfoModel.isCharging: only "1" and "2" mean charging.
     */
    public boolean isNotCharging() {
        // A null or any other value, such as "0" or "3", counts as not charging.
        return !"1".equals(ischarging) && !"2".equals(ischarging);
    }
}
