/*
 * Response whose data holds a list of ResMonthCardAmountInfo amount records.
 */
package com.lanlatro.epark.trinity.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 月卡列表
 */
public class ResMonthCardAmountList extends ResBase {
    public List<ResMonthCardAmountInfo> data;
}
