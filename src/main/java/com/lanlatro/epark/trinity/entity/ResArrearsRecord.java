/*
 * One on-street arrears record whose type also serves as the paged answer carrying such records.
 */
package com.lanlatro.epark.trinity.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 功能:路内欠费记录（也是列表的应答，data 为记录）
 */
public class ResArrearsRecord extends ResBaseList<ResArrearsRecord> {
    public String parkingarea;// 停车路段
    public String berthcode;// 泊位号
    public long outtime;// 出场时间
    public String actualpay;// 欠费金额
}
