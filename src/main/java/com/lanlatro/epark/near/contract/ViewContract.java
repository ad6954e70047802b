/*
 * Declares ContractView, a view type that adds nothing to DataView.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.publics.callback.DataView;

public interface ViewContract {
    interface ContractView extends DataView {

    }
}
