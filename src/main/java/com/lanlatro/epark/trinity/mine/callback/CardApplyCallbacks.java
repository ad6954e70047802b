/*
 * Declares a listener that extends DataView and receives both the outcome of a card application
 * and a loaded month-card record.
 */
package com.lanlatro.epark.trinity.mine.callback;

import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

public class CardApplyCallbacks {
    public interface CardApplyListener extends DataView {
        void onCardApplyResult(ResCardApplyResult vo);

        void onMonthCardLoaded(ResMonthCardInfo vo);
    }
}
