package com.synedex.ecarnetwork.subscriber.manager;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the running requests of one owner so that they can be cancelled together.
 */
public class RequestManager {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void addSubscription(Subscription subscription) {
        add(subscription);
    }

    /**
     * Cancels every request added so far; the manager stays usable.
     */
    public void clear() {
        // clear(), unlike unsubscribe(), leaves the CompositeSubscription open, so later add calls
        // still track requests.
        subscriptions.clear();
    }
}
