/*
 * Serves as both the list response and the element type: ResBaseList is parameterised with this
 * class, so each record carries the list fields too. The record fields are private with getters
 * only, so nothing in this class writes them after construction.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Description: 违章、超时、欠费记录（也是列表的应答，data 为记录）
 */
public class ResViolationInquiryEntity extends ResBaseList<ResViolationInquiryEntity> {

    private String id;// 记录id
    /**
     * Only 0, 1 and 2 have meanings per the note; getType returns whatever arrived.
     */
    private int type;// 0欠费 1超时 2违章
    private String typename;// 类型名称
    private String carnumber;// 车牌号
    private String carplatecolorname;// 车牌颜色
    private String cartypename;// 车辆类型
    private String sectionname;// 路段名称
    private String berthcode;// 泊位号
    private String arrearid;// 欠费单号
    /**
     * The four times are longs and duration is a string; any formatting is left to the caller.
     */
    private long createtime;// 取证时间
    private long parkintime;// 停车时间
    private long intime;// 进场时间
    private long outtime;// 出场时间
    private String duration;// 停车时长
    /**
     * Kept as a double, so amounts carry binary rounding.
     */
    private double shouldpay;// 应缴金额

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public String getCarplatecolorname() {
        return carplatecolorname;
    }

    public String getCartypename() {
        return cartypename;
    }

    public String getSectionname() {
        return sectionname;
    }

    public String getBerthcode() {
        return berthcode;
    }

    public String getArrearid() {
        return arrearid;
    }

    public long getCreatetime() {
        return createtime;
    }

    public long getParkintime() {
        return parkintime;
    }

    public long getIntime() {
        return intime;
    }

    public long getOuttime() {
        return outtime;
    }

    public String getDuration() {
        return duration;
    }

    public double getShouldpay() {
        return shouldpay;
    }
}
