package com.lanlatro.epark.parking.entity;

/**
 * 停车二次确认信息
 */
public class ResParkSec {
    /**
     * These values are strings as received, not parsed times.
     */
    public String berthCode;// 泊位号
    public String berthTimeIn;// 驶入时间
    public String berthTimeOut;// 离开时间
    public String berthLength;// 停车时长
}
