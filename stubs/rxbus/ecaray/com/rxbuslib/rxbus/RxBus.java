// Stand-in for the maker's event bus library (rxbus), on RxJava 1: post(obj, tag) reaches every
// @RxBusReact method of the registered objects (their class and its superclasses) whose tag is the
// same and whose clazz the payload is an instance of, on the main thread. The bus keeps the last
// event of each tag: register(target, true) delivers those at once too (sticky).
// Written from this project's callers.
package rxbus.ecaray.com.rxbuslib.rxbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class RxBus {
    private static volatile RxBus defaultInstance;

    private final Subject<RxBusEvent, RxBusEvent> bus = new SerializedSubject<>(PublishSubject.<RxBusEvent>create());
    private final Map<String, RxBusEvent> stickyEvents = new HashMap<>();
    private final Map<Object, CompositeSubscription> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        if (defaultInstance == null) {
            synchronized (RxBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new RxBus();
                }
            }
        }
        return defaultInstance;
    }

    public void post(Object obj, String tag) {
        RxBusEvent event = new RxBusEvent(tag, obj);
        synchronized (stickyEvents) {
            stickyEvents.put(tag, event);
        }
        bus.onNext(event);
    }

    /** Every event posted from now on, on the posting thread. */
    public Observable<RxBusEvent> getObservable() {
        return bus;
    }

    public void register(Object target) {
        register(target, false);
    }

    /** Registering an object twice changes nothing. */
    public void register(final Object target, boolean sticky) {
        CompositeSubscription composite;
        synchronized (subscriptions) {
            if (subscriptions.containsKey(target)) {
                return;
            }
            composite = new CompositeSubscription();
            subscriptions.put(target, composite);
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (final Method method : c.getDeclaredMethods()) {
                final RxBusReact react = method.getAnnotation(RxBusReact.class);
                if (react == null) {
                    continue;
                }
                method.setAccessible(true);
                Observable<RxBusEvent> events = bus;
                if (sticky) {
                    RxBusEvent last;
                    synchronized (stickyEvents) {
                        last = stickyEvents.get(react.tag());
                    }
                    if (last != null) {
                        events = events.startWith(last);
                    }
                }
                composite.add(events
                        .filter(new Func1<RxBusEvent, Boolean>() {
                            @Override
                            public Boolean call(RxBusEvent event) {
                                return react.tag().equals(event.getTag()) && react.clazz().isInstance(event.getObj());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<RxBusEvent>() {
                            @Override
                            public void call(RxBusEvent event) {
                                invoke(method, target, event.getObj());
                            }
                        }));
            }
        }
    }

    public void unregister(Object target) {
        CompositeSubscription composite;
        synchronized (subscriptions) {
            composite = subscriptions.remove(target);
        }
        if (composite != null) {
            composite.unsubscribe();
        }
    }

    private static void invoke(Method method, Object target, Object obj) {
        try {
            method.invoke(target, obj);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
