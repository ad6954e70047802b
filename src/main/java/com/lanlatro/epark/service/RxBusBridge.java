/*
 * Forwards RxBus events to an Android Handler. subscribe keeps only events whose tag equals the
 * given action, checking tags on an IO thread. On the main thread it then wraps each event's
 * payload in a Message, marked through arg1, and sends it to the handler passed to the
 * constructor. unsubscribe stops delivery.
 */
package com.lanlatro.epark.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;
import rxbus.ecaray.com.rxbuslib.rxbus.RxBusEvent;

/**
 * Description:RxBus与Handler通信的桥梁
 */

public class RxBusBridge {
    public static final String ACTION_CHANGE_ITEMS = "com.lanlatro.epark.pub.times.acition.one.all.items.changeshangrao";

    private Subscription subscription;
    private Handler handler;

    public static final int ARG_LIST = 1;
    public static final int ARG_INT = 2;
    public static final int ARG_DEFAULT = 3;

    public RxBusBridge() {
    }


    public RxBusBridge(Handler handler) {
        this.handler = handler;
    }


    public void subscribe(final Context context, final String action) {
        // The subscription is stored so that unsubscribe can cancel it; a second subscribe call
        // overwrites it.
        subscription = RxBus.getDefault().getObservable()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<RxBusEvent, Boolean>() {
                    @Override
                    public Boolean call(RxBusEvent rxBusEvent) {
                        return isMatchingTag(rxBusEvent);
                    }

                    public Boolean isMatchingTag(RxBusEvent rxBusEvent) {
                        return action.equals(rxBusEvent.getTag());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        handleEvent(rxBusEvent);
                    }

                    public void handleEvent(RxBusEvent rxBusEvent) {
                        Message message = Message.obtain();
                        // Integer payloads go out as ARG_INT. Everything else, including a null
                        // payload, is cast to a list and sent as ARG_LIST, so publishers on this
                        // tag must post Integer or List objects.
                        if (rxBusEvent.getObj() instanceof Integer) {
                            message.obj = (int) rxBusEvent.getObj();
                            message.arg1 = ARG_INT;
                        } else {
                            List<Serializable> serializables = (List<Serializable>) rxBusEvent.getObj();
                            message.arg1 = ARG_LIST;
                            message.obj = serializables;
                        }
                        handler.sendMessage(message);
                    }
                });
    }

    public void unsubscribe() {
        // The guard turns repeat calls, and calls made before subscribe, into no-ops.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
