/*
 * Declares the view callbacks for the arrears detail page: a loading toggle and the detail
 * display.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.http.mode.ResBackDetail;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 欠费详情详情页合同
 */

public interface ArrearsDetailContract {
    interface View2 extends DataView {
        void showLoading(boolean durty);

        void showArrearsDetail(ResBackDetail detail);
    }
}
