/*
 * Reply for the arrears back-payment list: the inherited list holds each ResBackDetail, with the
 * count and total beside it.
 */
package com.lanlatro.epark.parking.entity;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 欠费补缴列表
 */
public class ResBackRecord extends ResBaseList<ResBackDetail> {
    public int totalcount;// 欠费笔数
    public String totalpay;// 欠费总金额
}
