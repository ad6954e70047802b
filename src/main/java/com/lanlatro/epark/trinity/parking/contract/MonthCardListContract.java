/*
 * Declares the month-card list view, which gets the card records to show or is told to show its
 * empty state.
 */
package com.lanlatro.epark.trinity.parking.contract;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;

import java.util.List;

public class MonthCardListContract {
    public interface MonthCardListView extends DataView {
        void showCardList(List<ResMonthCardAmountInfo> list);

        void showEmpty();
    }
}
