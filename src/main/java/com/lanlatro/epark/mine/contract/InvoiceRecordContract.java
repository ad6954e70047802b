/*
 * Declares the invoice record view contract, which adds no methods to DataView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * Title  开票记录
 */

public interface InvoiceRecordContract {
    interface InvoiceRecordView extends DataView {
    }
}
