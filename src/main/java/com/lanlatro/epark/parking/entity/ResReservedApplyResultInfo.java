/*
 * Reservation reply that carries the id of the created booking record.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 预约泊位结果
 */
public class ResReservedApplyResultInfo extends ResBase {
    public String bookrecordid;// 预约记录id
}
