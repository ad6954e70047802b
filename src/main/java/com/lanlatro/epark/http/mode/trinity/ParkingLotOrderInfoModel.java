/*
 * Public-lot order list, plus a flag saying whether a car is parked.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:公共停车场订单列表
 */
public class ParkingLotOrderInfoModel extends ResBase {
    public String isparking;// 是否停车中 1是
    public List<ParkingLotOrderInfo> parkdata;// 停车订单

    /**
     * Only "1" means parking; null or any other value gives false.
     */
    public boolean isParking() {
        return "1".equals(isparking);
    }
}
