/*
 * Declares the invoice detail view contract, whose one added call shows a ResInvoiceDetailEntity
 * on screen.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResInvoiceDetailEntity;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 发票详情
 */
public interface InvoiceDetailContract {
    interface InvoiceDetailView extends DataView {
        void showInvoiceDetail(ResInvoiceDetailEntity resInvoiceDetailEntity);
    }
}
