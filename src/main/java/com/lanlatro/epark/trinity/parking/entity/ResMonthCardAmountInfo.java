/*
 * Amount record of a month card, with private fields behind getters. Only cid, ploid, ploname,
 * carnumber, cardid and renew have setters, so every other field keeps the value it was filled
 * with. The string flags isoverdue and isenabled are read through boolean helpers, while renew is
 * a plain boolean the code sets itself.
 */
package com.lanlatro.epark.trinity.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 月卡（办理或续费）的金额信息，以 "data" 放入 Intent
 */
public class ResMonthCardAmountInfo extends ResBase {

    /**
     * Due status of a card that is about to expire.
     */
    public static final String OVERDUE_STATUS_DOING = "1";

    private String cid;// 车场公司id
    private String ploid;// 停车场id
    private String ploname;// 停车场名称
    private String carnumber;// 车牌号
    private String cardid;// 月卡id
    private String cardcode;// 月卡编号
    private String cardtypeid;// 月卡类型id
    private String typename;// 月卡类型名称
    /**
     * A string code, distinct from the isoverdue flag; OVERDUE_STATUS_DOING names one of its
     * values.
     */
    private String duestatus;// 到期状态
    private String starttime;// 开始时间
    private String endtime;// 结束时间
    private String updatetime;// 更新时间
    private String validitydays;// 有效天数
    /**
     * num and paycase are ints, so they stay 0 when never set instead of being null.
     */
    private int num;// 数量
    private int paycase;// 支付场景
    private String unitprice;// 单价
    private String unitpricestr;// 单价描述
    private String totalprice;// 总价
    private String isoverdue;// 1已过期
    private String isenabled;// 1可续费
    /**
     * Not one of the response flags: it defaults to false and changes only through setRenew.
     */
    private boolean renew;// 本地：是否续费

    /**
     * "1".equals keeps the check null-safe: a missing isoverdue gives false, and the same holds
     * for isenabled below.
     */
    public boolean isOverdue() {
        return "1".equals(isoverdue);
    }

    public boolean isEnabled() {
        return "1".equals(isenabled);
    }

    public boolean isRenew() {
        return renew;
    }

    public void setRenew(boolean renew) {
        this.renew = renew;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getPloid() {
        return ploid;
    }

    public void setPloid(String ploid) {
        this.ploid = ploid;
    }

    public String getPloname() {
        return ploname;
    }

    public void setPloname(String ploname) {
        this.ploname = ploname;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCardcode() {
        return cardcode;
    }

    public String getCardtypeid() {
        return cardtypeid;
    }

    public String getTypename() {
        return typename;
    }

    public String getDuestatus() {
        return duestatus;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getValiditydays() {
        return validitydays;
    }

    public int getNum() {
        return num;
    }

    public int getPaycase() {
        return paycase;
    }

    public String getUnitprice() {
        return unitprice;
    }

    public String getUnitpricestr() {
        return unitpricestr;
    }

    public String getTotalprice() {
        return totalprice;
    }
}
