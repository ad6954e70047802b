/*
 * Payment record that serves both as one row and as the list reply whose inherited data holds the
 * rows.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 缴费记录（也是列表的应答，data 为记录）
 */
public class ResContributeRecord extends ResBaseList<ResContributeRecord> {
    public String sectionname;// 路段名称
    public String berthcode;// 泊位号
    public String applytime;// 缴费时间
    public String price;// 金额
}
