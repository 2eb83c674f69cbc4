package com.basic.baselibs.mvp;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base presenter: holds the attached view, the model made by {@link #createModel()} and the
 * subscriptions to dispose when the view goes away.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> {

    protected V mView;

    private M mModel;

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter() {
    }

    protected abstract M createModel();

    public void attachView(V view) {
        this.mView = view;
        // A disposed CompositeDisposable disposes everything added to it later, so a re-attached
        // view needs a fresh one.
        if (mCompositeDisposable.isDisposed()) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The model is made once and kept across detach and re-attach.
        if (mModel == null) {
            mModel = createModel();
        }
    }

    public void detachView() {
        // Cancels pending calls before the view is dropped. getView() returns null afterwards.
        mCompositeDisposable.dispose();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected M getModel() {
        return mModel;
    }

    /**
     * Kept until {@link #detachView()}; added after detaching, it is disposed at once.
     */
    public void addDispose(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * The attached view when it has a lifecycle (activity, fragment), else null.
     */
    public LifecycleOwner getLifecycleProvider() {
        if (mView instanceof LifecycleOwner) {
            return (LifecycleOwner) mView;
        }
        return null;
    }
}
