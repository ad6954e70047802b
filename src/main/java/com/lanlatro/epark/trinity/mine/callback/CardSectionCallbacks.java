/*
 * Declares a DataView listener that receives the section model for card sections and the list of
 * the user's bound cars.
 */
package com.lanlatro.epark.trinity.mine.callback;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;

import java.util.List;

public class CardSectionCallbacks {
    public interface CardSectionListener extends DataView {
        void onCardSection(ResCardSectionModel res);

        void onBindCarsLoaded(List<BindCarInfo> list);
    }
}
