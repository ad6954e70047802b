/*
 * Pairs a list view that receives a raw List with a BaseView subtype that adds no methods.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.publics.callback.BaseView;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ListContract {

    interface ListView2 extends DataView {
        void showList(List list);
    }

    interface PresenterView extends BaseView {
    }
}
