package com.lanlatro.epark.mine.entity;

import java.io.Serializable;

/**
 * Description: 本地保存的上次开票信息
 */
public class ResInvoiceSave implements Serializable {
    /**
     * companyName holds the invoice title, the same value as ResInvoiceApply.title.
     */
    public String companyName;// 发票抬头
    public String companyCode;// 纳税人识别号
    public String userEmail;// 邮箱
}
