/*
 * Holds the parameters of an invoice application, filled through plain setters that each just
 * store their argument; PloOrders describes one car-park order as a pair of pay id and car-park
 * order id.
 */
package com.lanlatro.epark.mine.entity;

/**
 * Description: 电子发票申请参数
 */
public class ResInvoiceApply {
    /**
     * Only 0 and 1 are named by the field's note; nothing here checks the value.
     */
    public int invoicetype;// 0个人 1单位
    public String title;// 发票抬头
    public String companyCode;// 纳税人识别号
    public String email;
    public String content;// 发票内容
    public String amount;// 金额
    public String cantonid;
    public String cantonname;
    public String monorders;// 月卡订单
    public String payorders;// 临时订单
    /**
     * Carries car-park orders as one string rather than as a list of PloOrders.
     */
    public String ploOrders;// 车场订单(JSON)

    public void setInvoicetype(int invoicetype) {
        this.invoicetype = invoicetype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCantonid(String cantonid) {
        this.cantonid = cantonid;
    }

    public void setCantonname(String cantonname) {
        this.cantonname = cantonname;
    }

    public void setMonorders(String monorders) {
        this.monorders = monorders;
    }

    public void setPayorders(String payorders) {
        this.payorders = payorders;
    }

    public void setPloOrders(String ploOrders) {
        this.ploOrders = ploOrders;
    }

    /**
     * 车场订单：支付单号与车场订单号
     */
    public static class PloOrders {
        public String payid;
        public String cid;

        /**
         * Both values are stored as given; null is kept.
         */
        public PloOrders(String payid, String cid) {
            this.payid = payid;
            this.cid = cid;
        }
    }
}
