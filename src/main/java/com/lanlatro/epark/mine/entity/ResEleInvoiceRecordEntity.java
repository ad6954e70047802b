/*
 * One type serves both as a month group, whose records list holds that month's entries, and as a
 * single invoice record; isGroupItem, set by the caller, tells the two apart.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 电子发票开票记录（按月分组，records 为当月记录）
 */
public class ResEleInvoiceRecordEntity implements Serializable {
    public String month;// 月份
    public List<ResEleInvoiceRecordEntity> records;
    public String invoiceid;// 发票id
    public String createtime;// 申请时间
    public String amount;// 金额
    public String ordertypename;// 订单类型
    public String invoicestate;// 1已开票
    public String invoicestatename;// 开票状态
    public String ismonthuser;// 1月卡用户
    private boolean isGroupItem;

    public boolean isGroupItem() {
        return isGroupItem;
    }

    public void setIsGroupItem(boolean isGroupItem) {
        this.isGroupItem = isGroupItem;
    }

    /**
     * Both string flags count as true only when exactly "1"; null gives false.
     */
    public boolean isInvoiced() {
        return "1".equals(invoicestate);
    }

    public boolean isMonthUser() {
        return "1".equals(ismonthuser);
    }
}
