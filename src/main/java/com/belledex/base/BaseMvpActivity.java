package com.belledex.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.mvp.IView;

/**
 * Base of the MVP screens: makes the presenter with createPresenter() and attaches this activity as
 * its view before the layout is set up (so initView/initData may use mPresenter); detaches it in
 * onDestroy, which also disposes the presenter's subscriptions.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements IView {

    protected P mPresenter;

    protected abstract P createPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Before super.onCreate, because that runs initView and initData, which may use
        // mPresenter.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy tears down the views.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
