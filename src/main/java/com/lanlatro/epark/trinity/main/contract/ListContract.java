/*
 * Holds the view interface for a list screen, which adds nothing to DataView.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface ListContract {

    interface ListView2 extends DataView {
    }
}
