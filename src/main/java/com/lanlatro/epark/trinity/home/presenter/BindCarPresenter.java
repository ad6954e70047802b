/*
 * Manages the user's bound license plates. It loads them from the request model and keeps them in
 * boundCars, followed by one placeholder entry that stands for the add button, then updates the
 * view as plates are bound or unbound. verifyCar first asks whether a plate is already verified:
 * if so it opens the verification screen, otherwise it calls bindCar, whose success reloads the
 * list through loadBindCars. The network callbacks set overBindPlates and bindChanged, and the
 * screen reads them through getters. Each request's subscription is added to taskManager.
 */
package com.lanlatro.epark.trinity.home.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.home.contract.BindCarContract;
import com.lanlatro.epark.trinity.home.request.BindCarRequest;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 功能: 绑定车牌, 认证车牌
 */

public class BindCarPresenter extends BasePresenter<BindCarContract.BindCarView, BindCarRequest> {

    public static final int REQUEST_CODE = 1;
    /**
     * The view reads this same list through getBoundCars, so it is cleared and refilled in place
     * rather than replaced. After updateCarList it holds the server's plates and then the add
     * placeholder.
     */
    private List<BindCarInfo> boundCars = new ArrayList<>();
    /**
     * Created on first use and reused on every refresh, so unbindCar can check for it with
     * contains.
     */
    private BindCarInfo addCarItem;

    /**
     * Copied from each loadBindCars reply and reset to false after a successful unbind.
     */
    private boolean overBindPlates;
    /**
     * Set to true after each successful bind or unbind. The screen can read it and reset it
     * through setBindChanged.
     */
    private boolean bindChanged;

    public boolean isOverBindPlates() {
        return overBindPlates;
    }

    public BindCarPresenter(Activity activity, BindCarContract.BindCarView bindCarView, BindCarRequest bindCarRequest) {
        super(activity, bindCarView, bindCarRequest);
    }

    /**
     * Runs with a loading indicator. The plate count header is updated first. A null or empty list
     * then shows the add panel and leaves boundCars as it was; otherwise the list is rebuilt.
     */
    public void loadBindCars() {
        Subscription subscription = model.getBindCars()
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber<BindCarModel>(activity, view) {

                    @Override
                    protected void onSuccess(BindCarModel bindCarModel) {
                        int maxcount = bindCarModel.getMaxcount();
                        int bindCount = bindCarModel.getBindcount();
                        overBindPlates = bindCarModel.isOverBindPlates();
                        view.updatePlateItem(overBindPlates, maxcount, bindCount);
                        List<BindCarInfo> data = bindCarModel.getData();
                        if (data == null || data.isEmpty()) {
                            view.showAddPanel(true);
                        } else {
                            updateCarList(data);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    public void setBindChanged(boolean bindChanged) {
        this.bindChanged = bindChanged;
    }

    public boolean isBindChanged() {
        return bindChanged;
    }

    public List<BindCarInfo> getBoundCars() {
        return boundCars;
    }

    /**
     * Example: a reply with plates A and B gives the list [A, B, add placeholder], and the view
     * then redraws from it.
     */
    private void updateCarList(List<BindCarInfo> data) {
        boundCars.clear();
        if (data != null && !data.isEmpty()) {
            boundCars.addAll(data);
        }
        if (addCarItem == null) {
            addCarItem = new BindCarInfo();//添加按钮
        }
        boundCars.add(addCarItem);
        view.refreshPlates();
    }

    /**
     * Only runs when boundCars has more than one entry, so a list holding only the placeholder
     * does nothing. position must be a valid index into boundCars.
     */
    public void unbindCar(int position) {
        if (boundCars.size() > 1) {
            // The number is captured before the request, so the success handler finds the plate by
            // number even if the list has changed meanwhile.
            final String carnumber = boundCars.get(position).getCarnumber();
            Subscription subscription = model.unbindCar(carnumber)
                    .compose(RequestTransformers.applySchedulers(true, view))
                    .subscribe(
                            new HttpSubscriber<ResBase>(activity, view) {

                                @Override
                                protected void onSuccess(ResBase resBase) {
                                    AnalyticsHelper.logEvent(activity,"Bound_unlinksucceed");
                                    bindChanged = true;
                                    view.onError(resBase.msg);
                                    // Keeps the last index whose number matches. If no entry
                                    // matches, nothing is removed or redrawn.
                                    int remove = -1;
                                    int size = boundCars.size();
                                    for (int i = 0; i < size; i++) {
                                        BindCarInfo bindCarInfo = boundCars.get(i);
                                        if (carnumber.equals(bindCarInfo.getCarnumber())) {
                                            remove = i;
                                        }
                                    }
                                    if (remove > -1) {
                                        boundCars.remove(remove);
                                        // After a removal the plate limit can no longer be
                                        // exceeded, so the header is reset with zero counts
                                        // without waiting for a reload.
                                        overBindPlates = false;
                                        view.updatePlateItem(false, 0, 0);
                                        // Example: unbinding A from [A, add] leaves [add]. That
                                        // lone placeholder is cleared and the add panel is shown
                                        // instead of the list.
                                        if (boundCars.size() == 1
                                                && addCarItem != null && boundCars.contains(addCarItem)) {//仅存在添加按钮
                                            boundCars.clear();
                                            view.showAddPanel(true);
                                        }
                                        view.refreshPlates();
                                    }
                                }

                                @Override
                                protected void onFailure(CommonException e) {
                                    view.onError(e.getMsg());
                                }
                            });
            taskManager.add(subscription);
        }
    }


    /**
     * Binds the plate and passes isNewCarType through, with the remaining arguments fixed. On
     * success it logs the event, marks the change, shows the server message through onError,
     * reloads the list and hides the add panel.
     */
    public void bindCar(String carnumber, boolean isNewCarType) {
        Subscription subscription = getDataHelper().bindCarnum(carnumber, isNewCarType,false,"","")
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {

                    @Override
                    protected void onSuccess(ResBase resBase) {
                        AnalyticsHelper.logEvent(activity,"Bound_succeed");
                        bindChanged = true;
                        view.onError(resBase.msg);
                        // loadBindCars is asynchronous, so the showAddPanel(false) call below runs
                        // before the reloaded list arrives.
                        loadBindCars();
                        //添加成功后，无论是否处于有按钮界面，都跳转至隐藏按钮的界面
                        view.showAddPanel(false);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * If isveri is 1 and data is present, the plate and energy flag are written into the response,
     * which is passed to VeriCarPlateActivity, started for result with request code 7. If isveri
     * is 1 but data is null, nothing happens. Any other isveri value binds the plate directly.
     */
    public void verifyCar(final String carnumber, final boolean isNewCarType) {
        Subscription subscription = getDataHelper().checkCarnumVerified(carnumber)
                .compose(RequestTransformers.applySchedulers(true, view))
                .subscribe(new HttpSubscriber<ResCarVeri>(activity, view) {

                    @Override
                    protected void onSuccess(ResCarVeri resCarVeri) {
                        if (resCarVeri.isveri == 1) {
                            if (resCarVeri.data != null) {
                                resCarVeri.platenum = carnumber;
                                resCarVeri.isEnergyCar = isNewCarType;

                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INTENT_FLAG_VER_DATA", resCarVeri);

                                NavigationHelper.launchActivityForResultWithExtras(activity, VeriCarPlateActivity.class, bundle, 7);
                            }
                        } else {//未认证，可以绑定
                            bindCar(carnumber, isNewCarType);
                        }
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                        view.onError(e.getMsg());
                    }
                });
        taskManager.add(subscription);
    }
}
