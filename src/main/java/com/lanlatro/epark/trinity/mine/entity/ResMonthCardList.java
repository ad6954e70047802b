/*
 * Response whose data holds the month cards as ResMonthCardInfo records.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:月卡列表
 */
public class ResMonthCardList extends ResBase {
    public List<ResMonthCardInfo> data;
}
