package com.lanlatro.epark.http.mode.trinity;

/**
 * 功能:充电车场泊位信息
 */
public class ChargeBerthData {
}
