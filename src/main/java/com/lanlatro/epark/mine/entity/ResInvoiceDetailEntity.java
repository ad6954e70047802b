/*
 * Invoice detail response: the month-user flag sits on the response itself, while the invoice
 * fields sit in data.
 */
package com.lanlatro.epark.mine.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * Description: 电子发票详情
 */
public class ResInvoiceDetailEntity extends ResBase {
    public String ismonthuser;// 1月卡用户
    public DataEntity data;

    /**
     * True only when ismonthuser is exactly "1".
     */
    public boolean isMonthUser() {
        return "1".equals(ismonthuser);
    }

    public static class DataEntity implements Serializable {
        public String invoicestate;// 1已开票
        public String invoicestatename;// 开票状态
        public String suretime;// 开票时间
        public String applytime;// 申请时间
        public String email;
        public String title;// 发票抬头
        public String content;// 发票内容
        public String amount;// 金额
        public String taxpayernum;// 纳税人识别号
        public String url;// 发票PDF地址

        /**
         * Invoiced only when invoicestate is exactly "1"; null reads as not invoiced.
         */
        public boolean isInvoiced() {
            return "1".equals(invoicestate);
        }
    }
}
