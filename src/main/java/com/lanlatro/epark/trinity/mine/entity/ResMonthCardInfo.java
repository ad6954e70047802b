/*
 * Month card record whose two flags arrive as strings. isDeadline and isRenew treat only the exact
 * value "1" as true, so null, an empty string or any other value reads as false.
 */
package com.lanlatro.epark.trinity.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能:月卡
 */
public class ResMonthCardInfo extends ResBase {
    public String monthcardid;// 月卡id
    public String cardtypeid;// 月卡类型id
    public String carnumber;// 车牌号
    public String sectionname;// 路段名称
    public String charge;// 单价
    public int number;// 数量
    public String shouldpay;// 应付金额
    public String stime;// 开始时间
    public String etime;// 结束时间
    public String isdeadline;// 1已到期
    public String isrenew;// 1已续费

    public boolean isDeadline() {
        return "1".equals(isdeadline);
    }

    public boolean isRenew() {
        return "1".equals(isrenew);
    }
}
