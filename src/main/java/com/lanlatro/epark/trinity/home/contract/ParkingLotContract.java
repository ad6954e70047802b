package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingLotOrderInfo;
import com.lanlatro.epark.mine.entity.ResAutoPay;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface ParkingLotContract {

    /**
     * View for the parking lot page. It covers the auto-pay result, current orders and their
     * locks, the balance tip, nearby lots, and list state such as more pages and refreshing.
     */
    interface FastParkLotView extends DataView {

        /**
         * 缴费码
         */
        void onAutoPayResult(ResAutoPay pay);

        /**
         * 在场停车订单
         */
        void showParkingLots(List<ParkingLotOrderInfo> orders, boolean hasOrder);

        void setBalanceTipState(boolean enabled);

        void updateOrderLock(int position, String lockState);

        /**
         * 附近停车场
         */
        void showNearList(List<NearInfo> data, boolean isFirstPage);

        void showLoadMoreState(boolean canLoadMore, boolean clearList);

        void finishRefresh(boolean more);
    }
}
