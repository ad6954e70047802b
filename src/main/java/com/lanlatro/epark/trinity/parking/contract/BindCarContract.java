/*
 * Declares the callbacks for a bind-car screen: the user's bound cars, the month-card types on
 * offer and a computed card amount, added to the shared DataView callbacks.
 */
package com.lanlatro.epark.trinity.parking.contract;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeInfo;

import java.util.List;

public class BindCarContract {
    public interface BindCarView extends DataView {
        void showBindCars(List<BindCarInfo> cars);

        void showCardTypes(List<ResMonthCardTypeInfo> types);

        void showCardAmount(ResMonthCardAmountInfo amount);
    }
}
