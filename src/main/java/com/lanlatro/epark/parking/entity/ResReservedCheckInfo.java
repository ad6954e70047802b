/*
 * Reservation-count check reply that gives the daily booking allowance as text.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 预约次数校验
 */
public class ResReservedCheckInfo extends ResBase {
    public String totaltimes;// 每天可预约次数
}
