package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ParkingLotContract {

    /**
     * View for the parking lot page. It covers the payment code, current orders, nearby lots,
     * errors, and list state such as refreshing, empty, pull-down and more pages.
     */
    interface FastParkLotView extends DataView {

        /**
         * 缴费码
         */
        void showAutoPayInfo(ResAutoPay info);

        /**
         * 在场停车订单
         */
        void showParkingLots(List<ParkingLotOrderInfo> list, boolean isRefresh);

        /**
         * 附近停车场
         */
        void showNearLots(List<NearInfo> list, boolean isRefresh);

        /**
         * 设置是否开启下拉刷新
         *
         * @param isEnable true:可以下拉，false:不可下拉
         */
        void setListState(boolean isEnable, boolean hasMore);

        /**
         * 显示失败
         */
        void showError(int filter, String ResultDesc);


        void setRefreshing(boolean isRefresh);

        void setEmpty(boolean isEmpty);

    }
}
