package com.belledex.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages a fixed list of fragments; titles (may be null) give the tab texts by position. Only the
 * current page is resumed (BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT), which drives BaseLazyFragment.
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Only the current page reaches onResume; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragments = fragments;
        mTitles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Positions come from 0 to getCount()-1, so the list is non-null whenever this is called.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With fewer titles than pages, the extra positions get a null title.
        if (mTitles != null && position >= 0 && position < mTitles.length) {
            return mTitles[position];
        }
        return null;
    }
}
