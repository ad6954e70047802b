/*
 * One type covers canton groups, month groups and individual orders to invoice. isMonthGroup marks
 * month headers and a non-null payid marks an order, which is how ElectronicInvoiceAdapter tells
 * canton rows apart.
 */
package com.lanlatro.epark.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 可开票订单（按行政区、月份分组，records 为组内订单）
 */
public class ResElectronicInvoiceEntity implements Serializable {
    public String cantonid;// 行政区域id
    public String cantonname;// 行政区域名称
    public String size;// 组内订单数
    public String monthdesc;// 月份
    public List<ResElectronicInvoiceEntity> records;
    public String payid;// 支付单号
    public String cid;// 车场订单号
    public String actualpay;// 实付金额
    public String paytime;// 支付时间
    public String sectionname;// 路段名称
    public String berthcode;// 泊位号
    public String carnumber;// 车牌号
    public String parktype;// 停车类型
    public String ismonthuser;// 1月卡用户
    private boolean isMonthGroup;
    /**
     * Selection state of a row, written only through setIsSelect.
     */
    private boolean isSelect;

    public ResElectronicInvoiceEntity() {
    }

    /**
     * Builds a month header row; the month text is its only content.
     */
    public ResElectronicInvoiceEntity(boolean isMonthGroup, String monthdesc) {
        this.isMonthGroup = isMonthGroup;
        this.monthdesc = monthdesc;
    }

    public boolean isMonthGroup() {
        return isMonthGroup;
    }

    public boolean isMonthUser() {
        return "1".equals(ismonthuser);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
