/*
 * Declares the nearby-park view. It receives result lists (isPage marks paged results), the
 * loading state and the outcome of a refresh or load-more.
 */
package com.lanlatro.epark.trinity.parking.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public class NearParkContract {
    public interface NearParkView extends DataView {
        void showNearParks(List<NearInfo> nearParks, boolean isPage);

        void showLoading(boolean isLoading);

        void setRefreshState(boolean success, boolean loadMore);
    }
}
