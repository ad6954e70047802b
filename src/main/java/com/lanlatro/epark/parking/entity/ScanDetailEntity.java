/*
 * Scan-to-pay reply that wraps the order details in orderInfo.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 扫码缴费订单详情
 */
public class ScanDetailEntity extends ResBase {
    public ResOrderInfo orderInfo;
}
