/*
 * Manages the user's bound plate list: loading it, unbinding a plate, binding a new one, and
 * checking verification before binding. plates mirrors the server list locally. loadCarPlates
 * replaces its contents wholesale, deleteCarPlate removes one matching entry locally after a
 * successful unbind without reloading, and addCarPlate reloads the whole list after binding.
 * verifyCarPlate decides between binding directly and opening the verification screen. maxCount
 * from the last load drives the limit flag sent to showCarPlateDeleted. Every request is
 * registered with taskManager.
 */
package com.lanlatro.epark.parking.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.bean.ResBase;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.ResCarPlateList;
import com.lanlatro.epark.parking.api.CarPlateApi;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.ui.activity.VeriCarPlateActivity;
import com.lanlatro.epark.parking.view.CarPlateContract;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class CarPlatePresenter extends BasePresenter<CarPlateContract.View2, CarPlateApi> {

    /**
     * Never null; getCarPlates returns this same instance, so callers see later clears and
     * removals.
     */
    private List<ResCarPlate> plates = new ArrayList<>();
    /**
     * Zero until the first successful load; refreshLoadMore treats zero as no limit.
     */
    private int maxCount;
    public static final int REQUEST_CODE_INITIAL = 1;

    public CarPlatePresenter(Activity activity, CarPlateContract.View2 view, CarPlateApi model) {
        super(activity, view, model);
    }

    public void loadCarPlates() {
        Subscription subscription = model.fetchBindedCarnums()
                .compose(RequestTransformers.<ResCarPlateList>transform(true, view))
                .subscribe(new HttpSubscriber<ResCarPlateList>(activity, view) {

                    @Override
                    protected void onSuccess(ResCarPlateList obj) {
                        onPlateListReceived(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showError(exception.getMsg());
                    }

                    protected void onPlateListReceived(ResCarPlateList res) {
                        // Clearing first makes the list match the response exactly; a null or
                        // empty items list leaves it empty.
                        plates.clear();
                        if (res.items != null && res.items.size() > 0) {
                            plates.addAll(res.items);
                        }
                        // The list is shown first, then maxCount is updated, so refreshLoadMore
                        // compares the new limit with the new list size.
                        refreshPlateList();
                        maxCount = res.maxcount;
                        refreshLoadMore();
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * With plates, showLoading(true) is called before showCarPlates; with none, the empty list is
     * still shown and then showLoading(false) is called.
     */
    private void refreshPlateList() {
        if (plates != null && plates.size() > 0) {
            view.showLoading(true);
            view.showCarPlates(plates);
        } else {
            if (plates != null && plates.size() == 0) {
                view.showCarPlates(plates);
            }
            view.showLoading(false);
        }
    }

    private void refreshLoadMore() {
        // The flag is true only for a positive limit that has been reached. For example, maxCount
        // 3 with 3 plates gives true, maxCount 3 with 2 plates gives false, and maxCount 0 always
        // gives false.
        if (maxCount > 0 && maxCount <= plates.size()) {
            view.showCarPlateDeleted(maxCount, true);
        } else {
            view.showCarPlateDeleted(maxCount, false);
        }
    }

    public void deleteCarPlate(final String carNum) {
        Subscription subscription = model.unbindCarnum(carNum)
                .compose(RequestTransformers.<ResBase>transform(true, view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {

                    @Override
                    protected void onSuccess(ResBase obj) {
                        onPlateDeleted(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showError(exception.getMsg());
                    }

                    protected void onPlateDeleted(ResBase res) {
                        // The server message is shown through showError even though the unbind
                        // succeeded.
                        view.showError(res.msg);
                        //从列表中移除最后一个匹配的车牌
                        int position = -1;
                        int size = plates.size();
                        for (int i = 0; i < size; i++) {
                            ResCarPlate plate = plates.get(i);
                            // The loop never breaks, so the last match wins. For plates [A, B, A]
                            // and carNum A, position ends at 2.
                            position = carNum.equals(plate.carnumber) ? i : position;
                        }
                        // When no plate matches, the local list and the view stay unchanged.
                        if (position > -1) {
                            plates.remove(position);
                            refreshPlateList();
                            refreshLoadMore();

                        }
                    }
                });
        taskManager.add(subscription);

    }

    public void addCarPlate(final String carNum, boolean isEnergyCar) {

        // Binding goes through getDataHelper rather than the model, with fixed extra arguments
        // false, "" and "".
        Subscription subscription = getDataHelper().bindCarnum(carNum, isEnergyCar, false, "", "")
                .compose(RequestTransformers.<ResBase>transform(true, view))
                .subscribe(new HttpSubscriber<ResBase>(activity, view) {

                    @Override
                    protected void onSuccess(ResBase obj) {
                        onPlateAdded(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showError(exception.getMsg());
                    }

                    protected void onPlateAdded(ResBase res) {
                        view.showError(res.msg);
                        // The list is reloaded so the new plate comes from the server; showEmpty
                        // runs right after the reload starts, before its response arrives.
                        loadCarPlates();
                        view.showEmpty();
                    }
                });
        taskManager.add(subscription);
    }

    /**
     * 车牌核验绑定-车认证信息提示
     */
    public void verifyCarPlate(final String carNum, final boolean  isEnergyCar) {

        Subscription subscription = getDataHelper().checkCarnumVerified(carNum)
                .compose(RequestTransformers.<ResCarVeri>transform(true, view))
                .subscribe(new HttpSubscriber<ResCarVeri>(activity, view) {

                    @Override
                    protected void onSuccess(ResCarVeri obj) {
                        onVerifyResult(obj);
                    }

                    @Override
                    protected void onFailure(CommonException exception) {
                        view.showError(exception.getMsg());
                    }

                    protected void onVerifyResult(ResCarVeri res) {
                        // 车牌是否认证 ：1：已认证
                        if (res.isveri == 1) {
                            // A verified plate with null data does nothing: no bind and no
                            // navigation.
                            if (res.data != null) {
                                // The plate and energy flag are copied onto the response so the
                                // verification screen receives them inside the serialized bundle.
                                res.platenum = carNum;
                                res.isEnergyCar = isEnergyCar;
                                //车认证信息提示
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("INTENT_FLAG_VER_DATA", res);
                                // Request code 7 is used here, not REQUEST_CODE_INITIAL.
                                NavigationHelper.launchActivityForResultWithExtras(activity, VeriCarPlateActivity.class, bundle, 7);
                            }
                        } else {
                            //未认证车牌绑定
                            addCarPlate(carNum, isEnergyCar);
                        }

                    }
                });
        taskManager.add(subscription);
    }


    public List<ResCarPlate> getCarPlates() {
        return plates;
    }
}
