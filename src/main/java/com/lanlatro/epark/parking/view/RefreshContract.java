/*
 * Declares a view that adds only a retry prompt to DataView.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.DataView;

public interface RefreshContract {
    interface View2 extends DataView {



        void showRetry();
    }
}
