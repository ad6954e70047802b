/*
 * Drives the on-street section screen: it loads a section's detail data and its latest berth
 * records, and checks the user's parking order before opening the fast-park screen. Each load is
 * scheduled through Observable.timer, flat-mapped to the API call, run on the shared request
 * schedulers and tracked in taskManager. Section and record loads drop failures and errors
 * silently and skip the view when the activity is finishing. The order path reads and overwrites
 * the static MainActivity.parkingOrder.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.http.exception.CommonException;
import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.trinity.ParkingOrderInfoModel;
import com.lanlatro.epark.main.ui.activity.MainActivity;
import com.lanlatro.epark.near.api.SectionApi;
import com.lanlatro.epark.near.contract.SectionContract;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.parking.ui.activity.FastParkActivity;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.util.NavigationHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * 类描述：路内泊位
 */

public class RoadParkPresenter extends BasePresenter<SectionContract.SectionView, SectionApi> {

    public RoadParkPresenter(Activity activity, SectionContract.SectionView sectionView, SectionApi sectionApi) {
        super(activity, sectionView, sectionApi);
    }

    public void loadRoadData(String sectionid, String segmentcode, String sectioncode, String dateNum) {
        // Delegates with a zero delay, so the timer fires at once.
        loadRoadDataDelayed(sectionid, segmentcode, sectioncode, 0, dateNum);
    }

    private void loadRoadDataDelayed(String sectionid, String segmentcode, String sectioncode, long delayed, String dateNum) {
        // Skips scheduling when there is no activity or it is finishing, since results would only
        // reach a closing screen.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The timer emits one value after the delay and flatMap turns it into the section-detail
        // request, so the delay postpones the network call itself.
        Subscription subscription = Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<RoadDataModel>>() {
                    @Override
                    public Observable<RoadDataModel> call(Long aLong) {
                        return model.fetchSectionDetail(sectionid, segmentcode, sectioncode, dateNum);
                    }
                })
                .compose(RequestTransformers.applySchedulers(false, view))
                .onBackpressureLatest()
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        onResult((RoadDataModel)data);
                    }

                    protected void onResult(RoadDataModel model) {
                        // Checked again because the activity may have finished while the request
                        // was in flight.
                        if (activity ==null || activity.isFinishing()) return;
                        view.showRoadData(model);
                    }

                    // Failures and errors are ignored, leaving whatever the view already shows.
                    @Override
                    protected void onFailure(CommonException e) {
                    }

                    @Override
                    protected void onError(CommonException e) {
                    }
                });
        taskManager.add(subscription);
    }


    public void loadBerthRecords(String sectionid, String sectioncode) {
        loadBerthRecordsDelayed(sectionid, sectioncode, 0);
    }

    private void loadBerthRecordsDelayed(String sectionid, String sectioncode, long delayed) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Subscription subscription = Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .flatMap(new Func1<Long, Observable<ResBerthRecord>>() {
                    @Override
                    public Observable<ResBerthRecord> call(Long aLong) {
                        return model.fetchBerthRecords(sectionid, sectioncode);
                    }
                }).compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        onResult((ResBerthRecord)data);
                    }

                    protected void onResult(ResBerthRecord model) {
                        if (activity ==null || activity.isFinishing()) return;
                        // 只保留前三条记录
                        if (model != null && model.data != null && model.data.size() > 3) {
                            for (int i = model.data.size() - 1; i >= 3; i--) {
                                model.data.remove(i);
                            }
                        }
                        view.showBerthRecords(model);
                    }

                    @Override
                    protected void onFailure(CommonException e) {
                    }

                    @Override
                    protected void onError(CommonException e) {
                    }
                });
        taskManager.add(subscription);
    }


    /**
     * 未通过登录检查时直接返回；否则加载停车订单：正在停车时提示，否则进入快速停车界面
     *
     * @param parkNo 传给快速停车界面的参数
     */
    public void loadParkingOrderIfAllowed(String parkNo) {
        if (NavigationHelper.requireLogin(activity, 10))
            return;
        loadParkingOrder(parkNo);
    }

    /**
     * 加载订单
     */
    private void loadParkingOrder(final String parkNo) {
        //尚无订单，或订单消息不为空时加载订单；否则按已有订单判断
        ParkingOrderInfoModel temp = MainActivity.parkingOrder;
        // Only a cached order whose msg is exactly empty is reused without a request; a null msg
        // also counts as non-empty and triggers a fetch.
        if (temp == null || !"".equals(temp.msg)) {
            Subscription subscription = getDataHelper().getParkOrders()
                    .compose(RequestTransformers.applySchedulers(false, view))
                    .subscribe(new HttpSubscriber(activity, view) {
                        @Override
                        protected void onSuccess(Object data) {
                            onResult((ParkingOrderInfoModel)data);
                        }

                        protected void onResult(ParkingOrderInfoModel model) {
                            // The fetched order replaces the static cache before it is inspected,
                            // so a later call can reuse it.
                            MainActivity.parkingOrder = model;
                            // Parktype "1" on the first parkdata entry means the user is already
                            // parking; a null or empty list, or any other type, opens fast park
                            // with request code 1.
                            if (model.parkdata == null || MainActivity.parkingOrder.parkdata.size() == 0 || !"1".equals(MainActivity.parkingOrder.parkdata.get(0).parktype)) {
                                FastParkActivity.initHelper().setParkNo(parkNo).start(activity, 1);
                            } else {
                                view.onError("您已正在停车");
                                view.showRefreshing(false);
                            }
                        }

                        @Override
                        protected void onFailure(CommonException baseRes) {
                            // Failure messages reach the view as errors, while onError below is
                            // ignored.
                            view.onError(baseRes.getMsg());
                        }

                        @Override
                        protected void onError(CommonException e) {
                        }
                    });
            taskManager.add(subscription);
        } else if (temp.parkdata == null || temp.parkdata.size() == 0 || !"1".equals(temp.parkdata.get(0).parktype)) {
            FastParkActivity.initHelper().setParkNo(parkNo).start(activity, 1);
        } else {
            view.onError("您已正在停车");
        }
    }

    private boolean isLoggedIn() {
        return AppPrefs.getInstance().hasUKey();
    }
}
