/*
 * View contract for the nearby screen. NearbyPresenter calls showNearbyData on success and
 * showNearbyError on any request error.
 */
package com.lanlatro.epark.main.view;

import com.lanlatro.epark.http.mode.trinity.NearInfoData;
import com.lanlatro.epark.publics.callback.DataView;

public interface NearbyContract {
    interface NearbyView extends DataView {
        void showNearbyData(NearInfoData data);

        void showNearbyError();
    }
}
