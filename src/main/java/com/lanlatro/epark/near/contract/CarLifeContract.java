/*
 * Declares the view callbacks for a car-life detail screen: one receives the loaded detail, the
 * other reports that there is no data.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.publics.callback.DataView;

public interface CarLifeContract {
    interface CarLifeView extends DataView {
        void showCarLifeDetail(ResCarLifeDetailtInfo data);

        void showEmpty();
    }
}
