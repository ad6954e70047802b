/*
 * Declares the invoice application view contract, adding nothing beyond DataView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * Title  发票申请
 */

public interface InvoiceApplyContract {
    interface InvoiceApplyView extends DataView {
    }
}
