/*
 * Declares the complaint screen's view contract, adding a call that enables its submit button.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * Title  投诉建议MVP
 */

public interface ComplaintContract {

    interface ComplaintView extends DataView {
        void enableSubmitButton();
    }
}
