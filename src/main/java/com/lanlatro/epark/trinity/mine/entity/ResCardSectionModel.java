/*
 * Response that pairs the districts with their sections in data and the available card types in
 * typelist.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:可办理月卡的区域与月卡类型
 */
public class ResCardSectionModel extends ResBase {
    public List<ReCardSectionList> data;// 区域
    public List<ResMonthCardInfo> typelist;// 月卡类型
}
