package com.lanlatro.epark.mine.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * Description: 电子发票开票记录列表
 */
public class ResEleInvoiceRecordList extends ResBaseList<ResEleInvoiceRecordEntity> {
}
