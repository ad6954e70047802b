/*
 * Response holding the parking-order list in the public parkdata field.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:停车订单列表
 */
public class ParkingOrderInfoModel extends ResBase {
    public List<ParkingOrderInfo> parkdata;// 停车订单
}
