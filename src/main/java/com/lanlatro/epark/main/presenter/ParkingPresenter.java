/*
 * Drives the parking home screen: it loads parking orders, recent consumption, user info and
 * booking-cancel hints, and turns the results into view calls, RxBus events and the UpdateService
 * timer. Both the one-off order load and the polling load feed handleParkingOrder. With orders, it
 * sets parkingActive, shifts each order's parktime by 60 and starts UpdateService with the list.
 * With none, it stops the service and, if orders were active before, broadcasts an empty list and
 * fires a timer tick. parkingActive and parkOrders carry state between these calls, and the static
 * isParking mirrors the user's ifpark value.
 */
package com.lanlatro.epark.main.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.http.mode.UserModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfo;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.main.model.MainModel;
import com.lanlatro.epark.main.ui.fragment.ParkingFragment;
import com.lanlatro.epark.main.view.ParkingContract;
import com.lanlatro.epark.parking.entity.ResReservedCancelInfo;
import com.lanlatro.epark.parking.ui.dialog.AddCarDialog;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.publics.base.BaseSubscriber;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

public class ParkingPresenter extends BasePresenter<ParkingContract.ParkingView, MainModel> {
    public static final int PARK_TYPE_ROAD = 1;
    public static final int PARK_TYPE_LOT = 2;
    /**
     * BindCarClickListener dismisses this dialog, and detach dismisses it and sets it to null.
     */
    AddCarDialog bindDialog;
    List<ParkingOrderInfo> parkOrders = new ArrayList<>();
    /**
     * Last isPayEnough value seen by checkPayEnough, kept as text.
     */
    private String payEnoughState;
    private ParkingOrderInfoModel parkingOrder;
    private Set<String> requestTags;
    /**
     * True while the latest order result had park data. An empty result clears it, and the error
     * handlers check it to decide whether to report a load failure.
     */
    private boolean parkingActive = false;
    /**
     * Static, so it is shared across instances; it is true only when the latest user info has
     * ifpark == 2.
     */
    public static boolean isParking = false;

    public ParkingPresenter(Activity activity, ParkingContract.ParkingView view, MainModel model) {
        super(activity, view, model);
    }

    private void renderBalance(String displayText) {
        view.showBalance(displayText);
    }

    /**
     * Starts four independent requests that may finish in any order. loadConsumeList runs even
     * when logged out, while the other three return early without a user key.
     */
    public void loadAllData() {
        loadParkingOrders();
        loadConsumeList();
        loadUserInfo();
        loadReservedCancel();
    }

    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }

    public void loadReservedCancel() {
        if (!isLoggedIn()) {
            return;
        }
        // This compares two fixed strings and is false, so the method returns below and no
        // booking-hint request is made.
        boolean supportReservation = "yichang".equals("shangrao");
        if (!supportReservation) {
            return;
        }
        Subscription subscription = getDataHelper()
                .getBookRecordHint()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new BaseSubscriber<ResReservedCancelInfo>(activity, view) {
                    // User errors are swallowed, so a failed hint fetch shows nothing.
                    @Override
                    protected void onUserError(CommonException e) {

                    }

                    @Override
                    protected void onSuccess(ResReservedCancelInfo data) {
                        handleReservedCancel(data);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Posts the booking state on RX_MAIN_RESERVED_COUNTING every time, but shows the cancel
     * warning only once per cancel list. After showing, the list string is stored in AppPrefs. If
     * the stored string is X and X arrives again, nothing shows; a new string Y shows once and
     * replaces X.
     */
    private void handleReservedCancel(ResReservedCancelInfo reservedCancelInfo) {
        String lastCancelListUuid = AppPrefs.getInstance().getLastReservedCancelList();
        RxBus.getDefault().post(reservedCancelInfo.getBookingState(), "RX_MAIN_RESERVED_COUNTING");
        String reservedListToCancel = reservedCancelInfo.getCancelListStr();
        if (!TextUtils.isEmpty(reservedListToCancel) && !reservedListToCancel.equals(lastCancelListUuid)) {
            String cancelHint;
            // An empty server hint falls back to a built-in apology text. The chosen text is also
            // written back into the info object.
            if (TextUtils.isEmpty(reservedCancelInfo.cancelhint)) {
                cancelHint = "由于泊位故障，您的预约暂被取消，还请谅解！";
            } else {
                cancelHint = reservedCancelInfo.cancelhint;
            }
            reservedCancelInfo.cancelhint = cancelHint;
            view.showWarning(cancelHint, "", null, true);
            AppPrefs.getInstance().setLastReservedCancelList(reservedListToCancel);
        }
    }

    public void loadUserInfo() {
        if (!isLoggedIn()) {
            return;
        }
        Subscription subscription = getDataHelper()
                .getUserInfo()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new BaseSubscriber<UserModel>(activity, view) {
                    @Override
                    protected void onSuccess(UserModel user) {
                        // Auto-pay is saved first, so the setting matches the latest server value
                        // before the rest runs.
                        AppSettings.setAutoPay(activity, user.isautopay);
                        ParkingPresenter.this.onUserInfoReady(user);
                        String balanceText = MoneyUtils.formatMoney("" + user.getBalance());
                        // The balance is stored unformatted, while the view gets the
                        // MoneyUtils-formatted text.
                        AppPrefs.getInstance().setUserBalance("" + user.getBalance());
                        renderBalance(balanceText);
                        applyParkingStatus(user);
                        saveBerthCodeType(user);
                        saveOpenActivity(user);
                        view.setLoadingVisible(false);
                        handlePromotion(user);
                    }

                    @Override
                    protected void onUserError(CommonException e) {
                        // Only user errors are overridden here, so this code does not hide the
                        // loader on other errors.
                        view.setLoadingVisible(false);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * The dialog shows only when actresult exists and itself asks to be shown.
     */
    private void handlePromotion(UserModel user) {
        ResPromotionEntity promotionEntity = user.actresult;
        if (promotionEntity != null && promotionEntity.isShowResultDialog())
            view.showPromotionDialog(promotionEntity);
    }

    /**
     * An empty or null server value writes "", so a berth code type stored earlier is always
     * overwritten.
     */
    private void saveBerthCodeType(UserModel user) {
        if (!TextUtils.isEmpty(user.berthcodetype)) {
            AppPrefs.getInstance().setBerthCodeType(user.berthcodetype);
        } else {
            AppPrefs.getInstance().setBerthCodeType("");
        }
    }

    /**
     * Same overwrite rule for the coupon flag: an empty value stores "".
     */
    private void saveOpenActivity(UserModel user) {
        if (!TextUtils.isEmpty(user.openactivity)) {
            AppPrefs.getInstance().setCityHasCoupon(user.openactivity);
        } else {
            AppPrefs.getInstance().setCityHasCoupon("");
        }
    }

    private void onUserInfoReady(UserModel user) {
    }

    /**
     * ifpark 2 sets isParking, and ifhasarr 1 raises the arrears flag at FLAG_BACK. Example:
     * ifpark 1 and ifhasarr 1 give isParking false and the arrears flag shown as true.
     */
    private void applyParkingStatus(UserModel user) {
        boolean arrearsProtection;
        if (2 == user.ifpark) {
            isParking = true;
        } else {
            isParking = false;
        }
        arrearsProtection = 1 == user.ifhasarr;
        notifyArrearsFlag(ParkingFragment.FLAG_BACK, arrearsProtection);
    }

    private void notifyArrearsFlag(int position, boolean arrears) {
        view.showArrearsFlag(position, arrears);
    }

    @Override
    public void detach() {
        super.detach();
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
        bindDialog = null;
    }

    /**
     * Any error passes null to showConsumeList, so the view gets a callback on every outcome.
     */
    public void loadConsumeList() {
        Subscription subscription = getDataHelper()
                .getParkingConsultation("1", "2", "1")
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new BaseSubscriber<ResBaseList<ParkConsuInfo>>(activity, view) {
                    @Override
                    protected void onSuccess(ResBaseList<ParkConsuInfo> data) {
                        view.showConsumeList(data);
                    }

                    @Override
                    protected void onUserError(CommonException e) {
                        view.showConsumeList(null);
                    }

                    @Override
                    protected void onOtherError(CommonException e) {
                        view.showConsumeList(null);
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Every path posts on REFRESH_COMPLITE: true on success, and false when logged out or on any
     * error.
     */
    public void loadParkingOrders() {
        if (!isLoggedIn()) {
            RxBus.getDefault().post(false, "REFRESH_COMPLITE");
            return;
        }
        ToastUtil.showDebug("reqParking");
        Subscription subscription = getDataHelper().getParkOrders()
                .onBackpressureLatest()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber<ParkingOrderInfoModel>(activity, view) {
                    @Override
                    protected void onSuccess(ParkingOrderInfoModel model) {
                        handleParkingOrder(model);
                        RxBus.getDefault().post(true, "REFRESH_COMPLITE");
                    }

                    @Override
                    protected void onUserError(CommonException e) {
                        view.showError(e.getMsg());
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }

                    @Override
                    protected void onOtherError(CommonException e) {
                        // A load failure is surfaced only while parking is active, and
                        // handleGetFail checks this flag again.
                        if (parkingActive) {
                            handleGetFail();
                        }
                        RxBus.getDefault().post(false, "REFRESH_COMPLITE");
                    }
                });
        taskManager.add(subscription);
    }

    private void handleGetFail() {
        if (parkingActive) {
            ToastUtil.showDebug("handleGetFail Get_Error");
            view.showLoadError();
        }
    }

    /**
     * Polling variant of loadParkingOrders. It posts no refresh event and ignores user errors.
     * Other errors only lead to a debug toast, and only while parking is active.
     */
    public void pollParkingOrders() {
        if (!isLoggedIn()) {
            return;
        }
        ToastUtil.showDebug("PollingParking");

        Subscription subscription = getDataHelper().getParkOrders()
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber<ParkingOrderInfoModel>(activity, view) {
                    @Override
                    protected void onSuccess(ParkingOrderInfoModel model) {
                        handleParkingOrder(model);
                    }

                    @Override
                    protected void onUserError(CommonException e) {

                    }

                    @Override
                    protected void onOtherError(CommonException e) {
                        handlePollingFail();
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * Stores and renders the model before branching, so the view is updated even for an empty
     * result. In the empty branch, handleNotParking still sees the old parkingActive value, so
     * only a change from parking to not parking schedules the refresh. parkingActive is reset only
     * after that.
     */
    public void handleParkingOrder(ParkingOrderInfoModel parkingOrder) {
        this.parkingOrder = parkingOrder;
        renderParkingOrder();

        if (!hasParkData()) {
            handleNotParking();
            if (parkingActive) {
            }
            RxBus.getDefault().post(false, "RV_MAIN_ITEM_TO_PARK");
            RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
            parkingActive = false;
        } else {
            markParking();
            startTimeUpdate(parkingOrder.parkdata);
        }
    }

    private void handlePollingFail() {
        if (parkingActive) {
            ToastUtil.showDebug("handlePollingFail Get_Error");
        }
    }

    /**
     * True only for a non-null model whose parkdata is non-null and non-empty.
     */
    private boolean hasParkData() {
        return (parkingOrder != null && parkingOrder.parkdata != null && parkingOrder.parkdata.size() > 0);
    }

    private void markParking() {
        parkingActive = true;
    }

    public void handleNotParking() {
        ToastUtil.showDebugLong("notParking");
        stopUpdateService();
        // Reached only when the previous result had park data, because handleParkingOrder clears
        // parkingActive after this call.
        if (parkingActive) {
            scheduleParkingRefresh();
        }
    }

    /**
     * Posts the current parkOrders on a fixed tag. scheduleParkingRefresh first sets the list to
     * empty, so listeners see the orders disappear.
     */
    private void broadcastTimes() {
        RxBus.getDefault().post(parkOrders, "com.lanlatro.epark.pub.times.acition.one.all.items.changeshangrao");
    }

    private void renderParkingOrder() {
        view.showParkingOrder(this.parkingOrder);
    }

    /**
     * For each order, road orders (parktype "1") that are post-paid and paid via the app report
     * their pay state. Then parktime moves by 60: up for post-paid orders or for prepaid orders
     * with positive time, and down otherwise. Examples: post-paid 0 becomes 60, prepaid 300
     * becomes 360, and prepaid 0 becomes -60.
     */
    private void startTimeUpdate(List<ParkingOrderInfo> timeModel) {
        if (timeModel != null) {
            for (ParkingOrderInfo timeBean : timeModel) {
                boolean isPostPaidOrder = timeBean.isPostPaid();
                if ("1".equals(timeBean.parktype)) {
                    if (isPostPaidOrder) {
                        //路段后付费订单的金额是否足够缴费
                        if (timeBean.isApplyWayForApp()) {
                            checkPayEnough(timeBean);
                        }
                    }
                }
                if (isPostPaidOrder || (!isPostPaidOrder && timeBean.parktime > 0)) {
                    timeBean.parktime += 60;
                } else {
                    timeBean.parktime -= 60;
                }
            }

            // Only the first order sets these flags. A non-road first order posts true on both. A
            // road first order posts false for item-to-park and leaves IS_MONEY_ENOUGH to
            // checkPayEnough.
            boolean hasData = timeModel.size() > 0;
            if (hasData) {
                if (!"1".equals(timeModel.get(0).parktype)) {
                    RxBus.getDefault().post(true, "IS_MONEY_ENOUGH");
                    RxBus.getDefault().post(true, "RV_MAIN_ITEM_TO_PARK");
                } else {
                    RxBus.getDefault().post(false, "RV_MAIN_ITEM_TO_PARK");
                }
            }
            parkOrders = timeModel;
            broadcastTimes();
            Intent intent = new Intent(activity, UpdateService.class);
            intent.putExtra("service", 1);
            // The cast needs the runtime list to implement Serializable; otherwise a
            // ClassCastException is thrown before the service starts.
            intent.putExtra("timeInfos", (Serializable) parkOrders);
            activity.startService(intent);
        }
    }

    /**
     * Posts true only when isPayEnough equals the string "1".
     */
    private void checkPayEnough(ParkingOrderInfo timeBean) {
        payEnoughState = String.valueOf(timeBean.isPayEnough);
        boolean isMoneyEnougn = "1".equals(timeBean.isPayEnough);
        RxBus.getDefault().post(isMoneyEnougn, "IS_MONEY_ENOUGH");
    }

    private void stopUpdateService() {
        Intent intent = new Intent(activity, UpdateService.class);
        activity.stopService(intent);
    }

    /**
     * Empties the order list and broadcasts it, then asks the view to tick after a 100 ms timer.
     */
    private void scheduleParkingRefresh() {
        parkOrders = new ArrayList<>();
        broadcastTimes();


        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        view.onParkingTimerTick();
                    }
                });
    }
}
