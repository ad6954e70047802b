/*
 * Loads a parking lot's details by id and keeps the charge id, charge-rule text and reform flag
 * that the getters expose once a load has succeeded; until then they return null, the default
 * no-details text and false. The response state selects what the view shows. Only state 1 with a
 * data entry fills these fields, shows the location pictures, the park info or a message, and the
 * discounts. A null model, state 0, state 2 or missing data all show the no-charge-detail state.
 */
package com.lanlatro.epark.near.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.entity.ParkInfoModel;
import com.lanlatro.epark.near.api.ParkLotApi;
import com.lanlatro.epark.near.contract.ParkInfoContract;
import com.lanlatro.epark.publics.base.BasePresenter;

import rx.Subscription;

public class ParkInfoPresenter extends BasePresenter<ParkInfoContract.ParkInfoView, ParkLotApi> {

    private String chargeId;
    /**
     * Replaced by the lot's charge rule after a successful load, and reset to this default text
     * when the loaded lot is reformed.
     */
    private String chargeDetail = "暂无收费详情";
    private boolean reformed;

    public ParkInfoPresenter(Activity activity, ParkInfoContract.ParkInfoView parkInfoView, ParkLotApi ParkLotApi) {
        super(activity, parkInfoView, ParkLotApi);
    }

    public String getChargeDetail() {
        return chargeDetail;
    }

    public boolean isReformed() {
        return reformed;
    }

    public String getChargeId() {
        return chargeId;
    }

    public void loadParkInfo(String id) {
        Subscription subscription = model.fetchParkLotInfo(id)
                .compose(RequestTransformers.applySchedulers(false, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object data) {
                        onResult((ParkInfoModel)data);
                    }

                    protected void onResult(ParkInfoModel model) {
                        if (model == null) {
                            view.showNoChargeDetail();
                            return;
                        }
                        // A state other than 0, 1 or 2 matches no case and leaves the view
                        // unchanged.
                        switch (model.state) {
                            case 0:
                                view.showNoChargeDetail();
                                break;
                            case 1:
                                ParkInfoModel.DataEntity data = model.getData();
                                if (data == null) {
                                    view.showNoChargeDetail();
                                }
                                else {
                                    chargeId = data.getId();
                                    chargeDetail = data.getChargerule();
                                    view.showLocation(model.getParkbeepic(), data.getPicture());
                                    // Reform status "2" marks the lot as reformed; the rule text
                                    // is then replaced and shown as a message instead of calling
                                    // showParkInfo, but discounts are still shown.
                                    reformed = "2".equals(data.getReformstatus());
                                    if (reformed) {
                                        chargeDetail = "暂无收费详情";
                                        view.showMessage(chargeDetail);
                                    } else {
                                        view.showParkInfo(data);
                                    }
                                    view.showDiscounts(data.activitydetails);
                                }
                                break;
                            case 2:
                                view.showNoChargeDetail();
                                break;
                        }
                    }
                });
        taskManager.add(subscription);
    }
}
