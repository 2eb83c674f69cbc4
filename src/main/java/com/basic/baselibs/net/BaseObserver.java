package com.basic.baselibs.net;

import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.net.exception.ServerException;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of an API call: a success code goes to {@link #onSuccess}, a failing code and any
 * error go to {@link #onFailure}. With showLoading the view shows its loading state from the
 * subscription until the call ends.
 */
public abstract class BaseObserver<T> implements Observer<BaseHttpResult<T>> {

    private final IView mView;
    private final boolean mShowLoading;
    private boolean mLoadingShown;

    /**
     * Without a loading state.
     */
    public BaseObserver(IView view) {
        this(view, false);
    }

    /**
     * @param view        may be null
     * @param showLoading show the view's loading state while the call runs
     */
    public BaseObserver(IView view, boolean showLoading) {
        this.mView = view;
        this.mShowLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // mLoadingShown records that this observer showed the loading state, so only this observer
        // hides it, and only once.
        if (mShowLoading && mView != null) {
            mLoadingShown = true;
            mView.showLoading();
        }
    }

    @Override
    public void onNext(BaseHttpResult<T> result) {
        // The loading state stays on here until onComplete or onError.
        if (result.isSuccessFul()) {
            onSuccess(result);
        } else {
            onFailure(result.getMessage(), false);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Hides first, so the view has left its loading state when onFailure runs.
        hideLoading();
        // IOException covers timeouts, unknown hosts and SSL failures. A parse error counts as a
        // server answer, not a network error.
        onFailure(ServerException.handleException(e).getMessage(), e instanceof IOException);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (mLoadingShown) {
            mLoadingShown = false;
            if (mView != null) {
                mView.hideLoading();
            }
        }
    }

    public abstract void onSuccess(BaseHttpResult<T> result);

    /**
     * @param message        the server's message, or a readable text for an error
     * @param isNetWorkError true when the request did not reach the server or got no answer
     */
    public abstract void onFailure(String message, boolean isNetWorkError);
}
