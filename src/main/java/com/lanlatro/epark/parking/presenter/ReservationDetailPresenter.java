/*
 * Handles one reservation's detail screen. It fetches the record for a given id and shows it, and
 * it ends the reservation only after the user confirms in a dialog. Ending calls endBerthBook,
 * then shows the server message in a dialog whose confirm returns to the main activity with the
 * activities above it cleared. If either request fails, the exception message is shown through
 * view.onError.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.view.ReservedOrderContract;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.NavigationHelper;

import rx.Subscription;

/**
 * 预约详情
 */
public class ReservationDetailPresenter extends BasePresenter<ReservedOrderContract.View2, ParkingApi> {
    public ReservationDetailPresenter(Activity activity, ReservedOrderContract.View2 view,ParkingApi request) {
        super(activity, view,request);
    }

    public void loadReservationDetail(String reservedId){
        // The response is cast to ResReservedDetailInfo and passed straight to the view.
        Subscription subscription = getDataHelper().getBookRecords(reservedId)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new BaseSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleDetail((ResReservedDetailInfo)data);
                    }

                    protected void handleDetail(ResReservedDetailInfo result) {
                        view.showReservedDetail(result);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {
                        view.onError(itemValues.getMsg());
                    }
                });
        taskManager.add(subscription);
    }


    /**  结束预约*/
    public void confirmCancel(final String reservedId) {
        // Only the confirm callback starts cancelReservation. The cancel action gets null, so
        // dismissing the dialog sends no request.
        view.showChoiceWithMessage("您确定要结束车位预约吗？", "结束预约",
                new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        cancelReservation(reservedId);
                    }
                }, null, true, "确认", "取消");
    }

    /** 结束预约 */
    private void cancelReservation(String reservedId) {
        Subscription subscription = getDataHelper().endBerthBook(reservedId)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new BaseSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleCancelResult((ResBase)data);
                    }

                    protected void handleCancelResult(ResBase result) {
                        // The server's msg is shown first, and the screen is left only when the
                        // user confirms that dialog.
                        showMessageAndExit(result.msg);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {
                        view.onError(itemValues.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    public void showMessageAndExit(String message) {
        view.showConfirm(message, "", "确定", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                NavigationHelper.startMainActivityClearTop(activity);
            }
        },false, true);
    }
}
