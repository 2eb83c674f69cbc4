/*
 * Ties each fragment's presenter and view bindings to the life of its view rather than of the
 * fragment. A presenter is made and attached on every onViewCreated and detached on every
 * onDestroyView. The IView loading calls go to the hosting BaseActivity's shared dialog, and
 * errors become toasts.
 */
package com.belledex.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.basic.baselibs.mvp.BasePresenter;
import com.basic.baselibs.mvp.IView;
import com.basic.baselibs.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the fragments: inflates getLayoutId(); once the view exists it makes and attaches the
 * presenter, binds the ButterKnife views, registers for EventBus when asked, then runs
 * initView() -> initData() -> initListener(). onDestroyView undoes all of it.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {

    /**
     * Set in onViewCreated, so it is null during onCreateView. After onDestroyView it stays set
     * but detached.
     */
    protected P mPresenter;

    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    /** True registers this fragment with EventBus for its @Subscribe methods. */
    protected boolean useEventBus() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params; the fragment manager
        // adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is made for each view, so a view re-created after onDestroyView gets a
        // fresh one.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        mUnbinder = ButterKnife.bind(this, view);
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
    }

    @Override
    public void onDestroyView() {
        // Checked directly rather than through useEventBus(), so any registration is dropped with
        // the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /** The hosting activity; null while the fragment is not attached. */
    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    public void showToast(String msg) {
        ToastUtils.showShortSafe(msg);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        // Does nothing while the fragment is detached, since the Intent needs the activity as its
        // Context.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /** Shows the hosting activity's loading dialog. */
    @Override
    public void showLoading() {
        // Only a BaseActivity host has the shared dialog; any other host, or none, makes the call
        // do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
