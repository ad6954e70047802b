/*
 * Charging-lot berth data: free and total pile counts as strings, plus the list of piles.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

import java.util.List;

/**
 * 功能:充电车场泊位信息
 */
public class ChargeBerthData {
    public String rest;// 空闲桩数
    public String total;// 总桩数
    public List<ResChargePileInfo> pilelist;// 充电桩
}
