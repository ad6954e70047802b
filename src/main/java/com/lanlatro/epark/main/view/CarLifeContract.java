/*
 * View contract for a car-life detail screen: the view receives either the detail info or an error
 * callback.
 */
package com.lanlatro.epark.main.view;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.callback.DataView;

public interface CarLifeContract {
    interface CarLifeView extends DataView {
        void showCarLifeDetail(ResCarLifeDetailtInfo info);

        void showCarLifeError();
    }
}
