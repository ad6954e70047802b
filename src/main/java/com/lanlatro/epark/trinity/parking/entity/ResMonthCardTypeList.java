/*
 * Response whose data holds the card types as ResMonthCardTypeInfo entries.
 */
package com.lanlatro.epark.trinity.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 月卡类型列表
 */
public class ResMonthCardTypeList extends ResBase {
    public List<ResMonthCardTypeInfo> data;
}
