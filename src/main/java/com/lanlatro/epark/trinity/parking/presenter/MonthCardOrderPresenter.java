/*
 * Backs the screen for buying or renewing a month card: it loads the user's bound cars and the
 * card types for a company id, and asks the server to price a card. Buying and renewing both go
 * through submitMonthCard, which calls countMonthCardAmount. It then fills the returned amount
 * record with the lot, company and plate data the caller supplied and passes it to showCardAmount.
 * A renewal also carries over the existing card id and sets the renew flag. Each request clears
 * taskManager first and adds its own subscription afterwards.
 */
package com.lanlatro.epark.trinity.parking.presenter;

import android.app.Activity;

import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.BindCarModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.parking.contract.BindCarContract;
import com.lanlatro.epark.trinity.parking.model.CardQueryRequest;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeList;

import java.util.List;

import rx.Subscription;

public class MonthCardOrderPresenter extends BasePresenter<BindCarContract.BindCarView, CardQueryRequest> {

    public MonthCardOrderPresenter(Activity activity, BindCarContract.BindCarView view, CardQueryRequest model) {
        super(activity, view, model);
    }

    public void loadBindCars() {
        taskManager.clear();
        Subscription task = model.getBindedCarList().compose(RequestTransformers.transform(true, view)).subscribe(new HttpSubscriber(activity, view) {
            @Override
            protected void onSuccess(Object t) {
                BindCarModel res = (BindCarModel) t;
                handleModel(res);
            }

            protected void handleModel(BindCarModel res) {
                MonthCardOrderPresenter.this.view.showBindCars(res.getData());
            }
        });
        taskManager.add(task);

    }

    /**
     * A new purchase takes the company id and lot id from the park, the type id from the chosen
     * card type and the plate from the bound car. Passing null for the existing record marks it as
     * a new card.
     */
    public void buyMonthCard(NearInfo park, ResMonthCardTypeInfo item, BindCarInfo bindCar,
                             long starttime, int amount) {
        submitMonthCard(park.getComid(),park.getId(),item.getCardtypeid(),starttime,amount, park.getName(),bindCar.getCarnumber(),null);
    }

    /**
     * A renewal reads all lot and plate data from the existing card and passes that card along, so
     * its card id carries into the priced result.
     */
    public void renewMonthCard(ResMonthCardAmountInfo item, long starttime, int amount) {
        submitMonthCard(item.getCid(),item.getPloid(),item.getCardtypeid(),starttime,amount,item.getPloname(),item.getCarnumber(),item);
    }

    public void loadCardTypes(String cid) {
        taskManager.clear();
        Subscription task = model.getCardTypeList(cid)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        ResMonthCardTypeList res = (ResMonthCardTypeList) t;
                        handleList(res);
                    }

                    protected void handleList(ResMonthCardTypeList res) {
                        List<ResMonthCardTypeInfo> datams = res.data;
                        MonthCardOrderPresenter.this.view.showCardTypes(datams);
                    }
                });
        taskManager.add(task);
    }

    private void submitMonthCard(String cid,String ploId,String idCardType,long startTime,int istoday,
                                 String ploName,String carName,final ResMonthCardAmountInfo amountInfo){
        taskManager.clear();
        Subscription task = model.countMonthCardAmount(cid, ploId, idCardType, startTime, istoday)
                .compose(RequestTransformers.transform(true, view)).subscribe(new HttpSubscriber(activity, view) {

                    @Override
                    protected void onSuccess(Object t) {
                        ResMonthCardAmountInfo resMcardAddInfo = (ResMonthCardAmountInfo) t;
                        handleResult(resMcardAddInfo);
                    }

                    protected void handleResult(ResMonthCardAmountInfo t) {
                        // amountInfo is null for a purchase, so only renewals copy the old card id
                        // and set the renew flag.
                        if(amountInfo != null){
                            t.setCardid(amountInfo.getCardid());
                            t.setRenew(true);
                        }
                        // These four values come from the caller, not the response, and overwrite
                        // whatever the server put in them.
                        t.setCid(cid);
                        t.setPloid(ploId);
                        t.setPloname(ploName);
                        t.setCarnumber(carName);
                        MonthCardOrderPresenter.this.view.showCardAmount(t);
                    }
                });
        taskManager.add(task);
    }
}
