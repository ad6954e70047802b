package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * View of the bound-plate list: refreshes the list, opens or closes the add panel, and updates the
 * bind count (over the limit, maximum, bound count).
 */
public interface BindCarContract {

    interface BindCarView extends DataView {

        void refreshPlates();

        void showAddPanel(boolean visible);

        void updatePlateItem(boolean unbind, int index, int count);
    }
}
