/*
 * Declares a view type that adds nothing to DataView.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.DataView;

public interface PlainContract {

    interface View2 extends DataView {
    }
}
