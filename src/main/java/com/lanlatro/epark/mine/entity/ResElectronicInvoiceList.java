/*
 * List response for orders to invoice, adding the canton and the invoicing note.
 */
package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Description: 可开票订单列表
 */
public class ResElectronicInvoiceList extends ResBaseList<ResElectronicInvoiceEntity> {
    public String cantonid;// 行政区域id
    public String cantonname;// 行政区域名称
    public String description;// 开票说明
}
