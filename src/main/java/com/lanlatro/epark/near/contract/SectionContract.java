/*
 * Declares the callbacks a road-section screen receives: section data, its berth records, and
 * whether a refresh indicator is shown.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.publics.callback.DataView;

public interface SectionContract {
    interface SectionView extends DataView {
        void showRoadData(RoadDataModel data);
        void showBerthRecords(ResBerthRecord data);
        void showRefreshing(boolean refresh);
    }
}
