package com.belledex.base;

import com.basic.baselibs.mvp.BasePresenter;

/**
 * A BaseFragment that loads its data in onLazyLoad(), called the first time its view is shown:
 * on the first resume while visible (ViewPager's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only
 * the current page) or, with the old behaviour, when setUserVisibleHint(true) comes after the
 * resume. A re-created view (page detached and attached again) loads again.
 */
public abstract class BaseLazyFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean mLazyLoaded;

    public abstract void onLazyLoad();

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        // Reset before the view goes, so a re-created view loads again.
        mLazyLoaded = false;
        super.onDestroyView();
    }

    private void tryLazyLoad() {
        // getUserVisibleHint defaults to true, so with the resume-only behaviour the first visible
        // resume decides.
        if (mLazyLoaded || getView() == null || !isResumed() || isHidden() || !getUserVisibleHint()) {
            return;
        }
        // Set before the call, so a re-entrant tryLazyLoad from inside onLazyLoad does not load
        // twice.
        mLazyLoaded = true;
        onLazyLoad();
    }
}
