/*
 * Declares the pending-invoice view contract, adding an onRetry callback to DataView.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * 待开发票
 */

public interface InvoicingPlanContract {
    interface InvoicingPlanView extends DataView {
        void onRetry();
    }
}
