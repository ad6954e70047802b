/*
 * View contract driven by ParkingPresenter. The presenter sends it the consumption list (null on
 * error), the parking order model and formatted balance text. It also sends loading and error
 * signals, the arrears flag with its position, promotion data, and a timer tick after parking
 * ends.
 */
package com.lanlatro.epark.main.view;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

public interface ParkingContract {
    interface ParkingView extends DataView {
        void showConsumeList(ResBaseList<ParkConsuInfo> data);
        void showParkingOrder(ParkingOrderInfoModel order);
        void showBalance(String balanceText);
        void setLoadingVisible(boolean loading);
        void showLoadError();
        void showArrearsFlag(int position, boolean hasFlag);
        void showPromotionDialog(ResPromotionEntity data);
        void onParkingTimerTick();
        void setRefreshing(boolean enabled);
    }
}
