/*
 * Drives applying for, renewing and paying for a month card. queryChargeInfo and addMonthCard
 * subscribe to MonthCardRequest observables and pass the cast results to the view's
 * onMonthCardLoaded and onCardApplyResult. pay then settles a zero amount through the PayPresenter
 * or opens PaySubActivity for a positive one. setPayPresenter must be called before a zero-amount
 * pay, since payManager is otherwise null. Each request clears taskManager before adding its own
 * subscription.
 */
package com.lanlatro.epark.trinity.mine.monthcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.synedex.ecarnetwork.util.rx.RequestTransformers;
import com.synedex.ecarnetwork.subscriber.HttpSubscriber;
import com.lanlatro.epark.http.mode.MultiPayInfo;
import com.lanlatro.epark.parking.presenter.PayPresenter;
import com.lanlatro.epark.parking.ui.activity.PaySubActivity;
import com.lanlatro.epark.publics.base.BasePresenter;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardRequest;
import com.lanlatro.epark.trinity.mine.callback.CardApplyCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ResCardApplyResult;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;

import java.math.BigDecimal;

import rx.Subscription;

public class MonthCardApplyPresenter
        extends BasePresenter<CardApplyCallbacks.CardApplyListener, MonthCardRequest> {
    /**
     * Supplied by the screen through setPayPresenter; only the zero-amount branch of pay uses it.
     */
    private PayPresenter payManager;

    public MonthCardApplyPresenter(Activity activity, CardApplyCallbacks.CardApplyListener view,
                                   MonthCardRequest model) {
        super(activity, view, model);
    }

    public void setPayPresenter(PayPresenter manager) {
        this.payManager = manager;
    }

    public void queryChargeInfo(@NonNull String typeId,
                                @Nullable String monthCardId, @IntRange(from = 1) int number) {
        // taskManager is cleared and then given only this request's subscription.
        taskManager.clear();
        Subscription sc = model.queryChargeInfo(typeId, monthCardId, number)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        // The subscriber receives an untyped Object; the cast relies on the
                        // observable's ResMonthCardInfo type, and the view gets the object
                        // unchanged.
                        deliverMonthCard((ResMonthCardInfo) t);
                    }
                    protected void deliverMonthCard(ResMonthCardInfo card) {
                        MonthCardApplyPresenter.this.view.onMonthCardLoaded(card);
                    }
                });

        taskManager.add(sc);
    }
    public void addMonthCard(String carNumber, String cardTypeId, String sectionId, @IntRange(from = 1) int cardNum) {
        taskManager.clear();
        Subscription sc = model.addMonthCard(carNumber, cardTypeId, sectionId, cardNum)
                .compose(RequestTransformers.transform(true, view))
                .subscribe(new HttpSubscriber(activity, view) {
                    @Override
                    protected void onSuccess(Object t) {
                        // The result carries the amount and new card id that the screen passes
                        // back into pay.
                        deliverApplyResult((ResCardApplyResult) t);
                    }
                    protected void deliverApplyResult(ResCardApplyResult result) {
                        MonthCardApplyPresenter.this.view.onCardApplyResult(result);
                    }
                });
        taskManager.add(sc);
    }

    public void pay(String amount, String monthcardId, String sectionName) {
        // amount must parse as a decimal; a null or non-numeric string makes this constructor
        // throw before any branch is chosen.
        BigDecimal money = new BigDecimal(amount);
        // BigDecimal.compareTo ignores scale and returns -1, 0 or 1, so "0.00" counts as zero and
        // the branches below can test 0 and 1 exactly.
        int compareResult = money.compareTo(new BigDecimal("0"));
        // A zero amount is settled directly; a positive one opens the payment screen.
        if (compareResult == 0) {
            // The original amount string, not the parsed value, is passed on, together with a
            // MultiPayInfo tagged TYPE_OWN.
            payManager.payWithMultiInfo(monthcardId,amount,new MultiPayInfo("TYPE_OWN"));
        } else if (compareResult == 1) {
            Intent intent = new Intent(activity, PaySubActivity.class);
            intent.putExtra("INTENT_FROM_FLAG", 7);
            // The payment screen gets the amount parsed again as a double, e.g. "120.50" becomes
            // 120.5.
            intent.putExtra("should_pay_money",Double.parseDouble(amount));
            intent.putExtra("order_address", sectionName);
            intent.putExtra("month_card_id", monthcardId);
            // The payment screen's result returns to the given activity's onActivityResult with
            // this request code.
            activity.startActivityForResult(intent, 7);
        }
    }
}
