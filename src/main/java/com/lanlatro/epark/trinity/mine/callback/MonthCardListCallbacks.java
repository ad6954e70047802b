/*
 * Declares a DataView listener that is handed the list of month-card records once they are loaded.
 */
package com.lanlatro.epark.trinity.mine.callback;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.util.List;

public class MonthCardListCallbacks {
    public interface MonthCardListListener extends DataView {
        void onMonthCardsLoaded(List<ResMonthCardInfo> list);
    }
}
