/*
 * Declares the view contract for pending invoices of paid-on-behalf orders, with no added methods.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * 代缴费订单待开发票列表
 */
public interface PloInvoicingPlanContract {
    interface PloInvoicingPlanView extends DataView {
    }
}
