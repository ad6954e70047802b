package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.ResPark.SelectTypeInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

/**
 * View of the road-parking apply page: berth notices, supported pay ways and car types, price
 * parts, bound plates and the apply button state.
 */
public interface ParkContract {

    interface IView extends DataView {

        void showBerthTips(String tips);

        void showBerthNotice(String tip);

        void showBerthTime(String result, boolean isPostpay);

        void showEnergyTips(String energy);

        void showShouldPay(String payMoney);

        void showDiscountInfo(boolean preferentialPrice, String shouldPayPrice, String actualPayPrice,
                              String discountPrice, String discount, boolean isPostpay);

        void onSelectTypesLoaded(List<SelectTypeInfo> payWayList, List<SelectTypeInfo> carTypeList);

        void setApplyEnabled(boolean enabled);

        /**
         * The view keeps the current car type and plate. These two getters let the presenter read
         * them back when it needs them.
         */
        String getCarTypeCode();

        void onCarPlatesLoaded(List<BindCarInfo> cars, boolean selfParkEnabled);

        BindCarInfo getBindCarInfo();
    }
}
