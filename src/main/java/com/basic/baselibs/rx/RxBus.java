package com.basic.baselibs.rx;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus on RxJava. Sticky events keep the last one posted per type and hand it
 * to each new sticky subscriber first.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    /**
     * Serialized so that post() may be called from several threads at once.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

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

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Posts the event and keeps it for later {@link #toObservableSticky} subscribers.
     */
    public void postSticky(Object event) {
        // Keyed by the exact runtime class, and a later sticky event of the same class replaces
        // it. A null event throws here.
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Events of the type posted from now on, preceded by the last sticky one if there is one.
     */
    public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
        // defer reads the sticky event at subscription time, not when this method is called.
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() {
                Observable<T> live = bus.ofType(eventType);
                // Looked up by the exact requested class, so a sticky event posted as a subclass
                // is not replayed.
                Object event = stickyEvents.get(eventType);
                if (event == null) {
                    return live;
                }
                return live.startWith(eventType.cast(event));
            }
        });
    }
}
