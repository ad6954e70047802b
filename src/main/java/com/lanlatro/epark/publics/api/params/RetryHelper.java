/*
 * Retry policy shaped for RxJava's retryWhen. Each error of the source becomes a delayed signal
 * that resubscribes, until the allowed retries are used up.
 */
package com.lanlatro.epark.publics.api.params;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 请求出错后延时重试。
 */
public class RetryHelper {

    public static class RetryWithDelay implements Func1<Observable<? extends Throwable>, Observable<?>> {
        private final int maxRetries;
        private final int delayMillis;
        /**
         * Counts every error this instance sees and is never reset, so one instance allows
         * maxRetries retries in total, even across subscriptions.
         */
        private int retryCount;

        public RetryWithDelay(int maxRetries, int delayMillis) {
            this.maxRetries = maxRetries;
            this.delayMillis = delayMillis;
        }

        @Override
        public Observable<?> call(Observable<? extends Throwable> errors) {
            return errors.flatMap(new Func1<Throwable, Observable<?>>() {
                @Override
                public Observable<?> call(Throwable throwable) {
                    // With maxRetries 3, errors one to three each wait delayMillis and then
                    // resubscribe; the fourth is passed on as the final error. With maxRetries 0,
                    // the first error passes straight on.
                    if (++retryCount <= maxRetries) {
                        return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }
            });
        }
    }
}
