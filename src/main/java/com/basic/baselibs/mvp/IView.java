package com.basic.baselibs.mvp;

/**
 * Base of every contract's View: the base activity/fragment implements these three.
 */
public interface IView {

    void showError(String msg);

    /**
     * BaseObserver calls hideLoading at most once after each showLoading.
     */
    void showLoading();

    void hideLoading();
}
