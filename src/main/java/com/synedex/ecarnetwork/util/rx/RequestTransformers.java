/*
 * Wraps a request Observable so that its work runs on an io thread and every notification reaches
 * the subscriber on the Android main thread. When loading is wanted and a view is given, the
 * progress dialog follows the subscription: it is shown when the subscription starts and hidden
 * when the stream ends or is cancelled. Each public method returns this same transformer.
 */
package com.synedex.ecarnetwork.util.rx;

import com.synedex.ecarnetwork.callback.ResponseCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the io thread and delivers its answer on the main thread. With showLoading the
 * view's progress dialog is shown while the request runs: in ResponseCallback showProgressDialog() shows
 * it and hideProgressDialog() hides it.
 */
public class RequestTransformers {

    public static <T> Observable.Transformer<T, T> transform(final boolean showLoading, final ResponseCallback view) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                Observable<T> request = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                // Without loading, or without a view, only the thread switch is applied, so a null
                // view is allowed here.
                if (!showLoading || view == null) {
                    return request;
                }
                // One hide action serves both termination (completion or error, run on the main
                // thread after observeOn) and unsubscription (run on the unsubscribing thread), so
                // a request that ends and is then unsubscribed can call hideProgressDialog twice.
                Action0 hide = new Action0() {
                    @Override
                    public void call() {
                        view.hideProgressDialog();
                    }
                };
                // doOnSubscribe sits below subscribeOn, so showProgressDialog runs on the thread
                // that calls subscribe; subscribing from the main thread keeps the dialog on the
                // UI thread.
                return request.doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showProgressDialog();
                    }
                }).doOnTerminate(hide).doOnUnsubscribe(hide);
            }
        };
    }

    /**
     * Same transformer as transform; this method and the ones after it differ only in name.
     */
    public static <T> Observable.Transformer<T, T> create(boolean showLoading, ResponseCallback view) {
        return transform(showLoading, view);
    }

    public static <T> Observable.Transformer<T, T> applySchedulers(boolean showLoading, ResponseCallback view) {
        return transform(showLoading, view);
    }

    public static <T> Observable.Transformer<T, T> applyScheduler(boolean showLoading, ResponseCallback view) {
        return transform(showLoading, view);
    }

    public static <T> Observable.Transformer<T, T> loadingTransformer(boolean showLoading, ResponseCallback view) {
        return transform(showLoading, view);
    }

    public static <T> Observable.Transformer<T, T> transformer(boolean showLoading, ResponseCallback view) {
        return transform(showLoading, view);
    }
}
