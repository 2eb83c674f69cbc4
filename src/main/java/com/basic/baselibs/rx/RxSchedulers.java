/*
 * Builds a transformer for API streams that subscribes on the io scheduler, delivers on the main
 * thread and, given a LifecycleOwner, stops when the owner is destroyed. onDestroy turns the
 * owner's Lifecycle into an Observable that emits on ON_DESTROY. runOnMain keeps every add and
 * remove of the Lifecycle observer on the main thread. takeUntil subscribes to that signal; when
 * it emits, the API stream completes and its upstream is disposed.
 */
package com.basic.baselibs.rx;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.basic.baselibs.net.BaseHttpResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Cancellable;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for API calls.
 */
public class RxSchedulers {

    /**
     * Runs the call on the io scheduler and delivers on the main thread; with an owner the
     * stream ends when the owner is destroyed.
     */
    public static <T> ObservableTransformer<BaseHttpResult<T>, BaseHttpResult<T>> applySchedulers(
            final LifecycleOwner owner) {
        return new ObservableTransformer<BaseHttpResult<T>, BaseHttpResult<T>>() {
            @Override
            public ObservableSource<BaseHttpResult<T>> apply(Observable<BaseHttpResult<T>> upstream) {
                // subscribeOn moves the request off the caller's thread; observeOn brings each
                // result and terminal event to the main thread for view code.
                Observable<BaseHttpResult<T>> observable = upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                if (owner != null) {
                    // Ending this way completes the stream, so the observer gets onComplete, not
                    // onError, and a BaseObserver hides its loading state.
                    observable = observable.takeUntil(onDestroy(owner));
                }
                return observable;
            }
        };
    }

    /**
     * Emits once when the owner reaches ON_DESTROY (at once if it already has).
     */
    private static Observable<Object> onDestroy(final LifecycleOwner owner) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                final Lifecycle lifecycle = owner.getLifecycle();
                final LifecycleEventObserver observer = new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            emitter.onNext(event);
                        }
                    }
                };
                // Lifecycle observers may only be added/removed on the main thread.
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Registration may be posted for later; if the stream was disposed
                        // meanwhile, the observer is not added.
                        if (emitter.isDisposed()) {
                            return;
                        }
                        // A destroyed Lifecycle would send a new observer no ON_DESTROY, so the
                        // signal is emitted directly.
                        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            emitter.onNext(Lifecycle.Event.ON_DESTROY);
                        } else {
                            lifecycle.addObserver(observer);
                        }
                    }
                });
                // Called when takeUntil disposes the signal, possibly off the main thread, hence
                // the hop before removing the observer.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                lifecycle.removeObserver(observer);
                            }
                        });
                    }
                });
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // Off the main thread the task is posted and runs later, not before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
