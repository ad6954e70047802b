/*
 * Drives parking-space booking in steps. checkStopInfo asks for the available space in a section
 * and opens the apply screen with it for request code 10. reserve saves the berth, plate and car
 * type in fields, checks whether booking is allowed and, if it is, asks the user to confirm.
 * submitReserve then books with those saved fields, so it depends on reserve having run first. A
 * successful booking opens the countdown screen and finishes with RESULT_OK, and loadReserveDetail
 * fetches the current record with an empty id.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.parking.api.BerthBookRequest;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedApplyResultInfo;
import com.lanlatro.epark.parking.entity.ResReservedCheckInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.parking.ui.activity.RefreshReservedSearchActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedApplyActivity;
import com.lanlatro.epark.parking.ui.activity.ReservedCountActivity;
import com.lanlatro.epark.parking.view.ReservedDetailContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.publics.helper.mvp.dialog.ReservedApplyHandler;
import com.lanlatro.epark.util.NavigationHelper;

import rx.Subscription;

/**
 * 车位预约
 */
public class ReservationPresenter extends BasePresenter<ReservedDetailContract.View2, BerthBookRequest> {
    /**
     * Written only by reserve and read by submitReserve when the user confirms. A later reserve
     * call overwrites them.
     */
    private String berthCode, plateNo, carType;

    public ReservationPresenter(Activity activity, ReservedDetailContract.View2 view,BerthBookRequest request) {
        super(activity, view,request);
    }

    public void checkStopInfo(ResReservedStopInfo stopInfo) {
        // A null stopInfo or an empty sectionid sends no request and shows nothing.
        if(stopInfo!=null && !TextUtils.isEmpty(stopInfo.sectionid)){
            Subscription subscription = ((BerthBookRequest)model).getAvailableBerth(stopInfo.sectionid)
                    .compose(RequestTransformers.transform(true, view))
                    .subscribe(new BaseSubscriber<Object>(activity, view) {
                        @Override
                        protected void onSuccess(Object data) {
                            handleApplyInfo((ResReservedApplyInfo) data);
                        }

                        protected void handleApplyInfo(ResReservedApplyInfo data) {
                            Bundle reqItem = new Bundle();
                            reqItem.putSerializable("data", data);
                            // The apply screen is started for request code 10 with the response
                            // stored under "data".
                            NavigationHelper.launchActivityForResultWithExtras(activity,
                                            ReservedApplyActivity.class, reqItem,10);
                            // The host is finished only when it is RefreshReservedSearchActivity.
                            // Any other host stays open.
                            if(activity instanceof RefreshReservedSearchActivity){
                                activity.finish();
                            }
                        }

                        @Override
                        protected void onFailure(CommonException itemValues) {
                            view.onError(itemValues.getMsg());
                        }
                    });
            taskManager.add(subscription);
        }
    }

    public void reserve(String berthno, String plateno, String carTypeid) {
        berthCode =berthno;
        plateNo = plateno;
        carType = carTypeid;

        Subscription subscription = ((BerthBookRequest)model).checkBerthBook(berthno)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new BaseSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleCheckInfo((ResReservedCheckInfo) data);
                    }

                    protected void handleCheckInfo(ResReservedCheckInfo checkInfo) {
                        confirmReserve(checkInfo);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {
                        // A refused check goes to a new ReservedApplyHandler, along with the
                        // server object and the handler's own reservedApplyType.
                        ReservedApplyHandler handler = new ReservedApplyHandler();
                        handler.handleReservedApply(activity, view, itemValues.getResObj(), handler.reservedApplyType);
                    }
                });
        taskManager.add(subscription);
    }

    private void confirmReserve(ResReservedCheckInfo checkInfo){
        // With totaltimes 3 the text reads 每天可预约3次，确认要预约吗？. Only the confirm button calls
        // submitReserve.
        String msg = "每天可预约" + checkInfo.totaltimes + "次，确认要预约吗？";
        view.showChoiceWithMessage(msg, "预约车位", new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                submitReserve();
            }

        }, null, true, "确定", "取消");
    }

    /**
     * Public, but it books with berthCode, plateNo and carType as last set by reserve. If no
     * reserve call has happened yet, all three are null.
     */
    public void submitReserve() {
        Subscription subscription = ((BerthBookRequest)model).bookBerth(berthCode, plateNo, carType)
                .compose(RequestTransformers.<ResReservedApplyResultInfo>transform(true, view))
                .subscribe(new BaseSubscriber<ResReservedApplyResultInfo>(activity, view) {

                    @Override
                    protected void onSuccess(ResReservedApplyResultInfo data) {
                        handleReserveResult(data);
                    }

                    protected void handleReserveResult(ResReservedApplyResultInfo data) {
                        showReserveResult(data, true);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {
                        // On failure the server object is cast to the result type to show its msg;
                        // without one, the exception message is shown instead.
                        if (itemValues.getResObj() != null) {
                            showReserveResult((ResReservedApplyResultInfo) itemValues.getResObj(), false);
                        } else {
                            view.onError(itemValues.getMsg());
                        }
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * On success, confirming opens ReservedCountActivity with bookrecordid under "reserved_id",
     * sets RESULT_OK and finishes this activity. On failure the dialog only dismisses, and the
     * last showConfirm flag differs between the two cases.
     */
    private void showReserveResult(final ResReservedApplyResultInfo data, boolean isSuccess){
        if(isSuccess) {
            view.showConfirm(data.msg, "", "确认", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    Bundle reqItem = new Bundle();
                    reqItem.putString("reserved_id", data.bookrecordid);
                    NavigationHelper.launchActivityWithExtras(activity,ReservedCountActivity.class,reqItem);

                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            },true,true);
        } else {
            view.showConfirm(data.msg, "", "确认", new DialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {

                }
            },true,false);
        }
    }

    public void loadReserveDetail(){
        // An empty id is passed, and failures are ignored, so the view is left unchanged when the
        // request fails.
        Subscription subscription = getDataHelper().getBookRecords("")
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new BaseSubscriber<Object>(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        handleDetail((ResReservedDetailInfo) data);
                    }

                    protected void handleDetail(ResReservedDetailInfo result) {
                        view.showReservedDetail(result);
                    }

                    @Override
                    protected void onFailure(CommonException itemValues) {

                    }
                });
        taskManager.add(subscription);
    }
}
