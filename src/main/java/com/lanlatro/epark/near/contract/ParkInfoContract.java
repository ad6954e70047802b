/*
 * Declares what a parking-info screen must show: the lot's data, its floor and remark location,
 * any discounts, a text message, and a state with no charge details.
 */
package com.lanlatro.epark.near.contract;

import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ParkInfoContract {
    interface ParkInfoView extends DataView {
        void showParkInfo(ParkInfoModel.DataEntity data);
        void showLocation(String floor, String remark);
        void showDiscounts(List<RoadDataModel.DataEntity.DiscountInfo> discounts);
        void showMessage(String msg);
        void showNoChargeDetail();
    }
}
