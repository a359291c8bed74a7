/*
 * Switches one container between several fragments supplied by an adapter; each fragment is found
 * by the adapter's tag for its position. showFragment hides every other tagged fragment, then
 * shows the chosen one or creates and adds it on first use, all in one transaction that runs at
 * once. onCreate must run before getCurrentPosition is relied on. After a recreation it works out
 * the position from which restored fragment is visible, because this class saves no state of its
 * own.
 */
package com.bm.library.widgets.fragmentNavigator;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里切换显示多个Fragment：每个位置的Fragment只创建一次（按adapter给的tag查找），切换时show/hide。
 */
public class FragmentNavigator {
    private final FragmentManager mFragmentManager;
    private final FragmentNavigatorAdapter mAdapter;
    @IdRes
    private final int mContainerViewId;

    private int mCurrentPosition;
    /**
     * Used when there is no saved state or when no restored fragment is visible. It is 0 unless
     * set, and it must be set before onCreate to take effect.
     */
    private int mDefaultPosition;

    public FragmentNavigator(FragmentManager fragmentManager, FragmentNavigatorAdapter adapter,
                             @IdRes int containerViewId) {
        mFragmentManager = fragmentManager;
        mAdapter = adapter;
        mContainerViewId = containerViewId;
    }

    public void setDefaultPosition(int defaultPosition) {
        mDefaultPosition = defaultPosition;
    }

    /**
     * After a recreation the FragmentManager has already restored the fragments; the one that is
     * not hidden gives back the position. Otherwise the default position is used.
     */
    public void onCreate(Bundle savedInstanceState) {
        // Set first, so a recreation with no visible fragment still lands on the default.
        mCurrentPosition = mDefaultPosition;
        if (savedInstanceState == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            // The first fragment that is added and not hidden wins; fragments that were removed or
            // are hidden are skipped.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                mCurrentPosition = i;
                break;
            }
        }
    }

    public void showFragment(int position) {
        // Out-of-range positions are ignored and leave the current position unchanged.
        if (position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {
                continue;
            }
            Fragment other = mFragmentManager.findFragmentByTag(mAdapter.getTag(i));
            // Only fragments that exist and are showing get hidden; fragments for positions never
            // shown are not created here.
            if (other != null && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        String tag = mAdapter.getTag(position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            // A fragment is created only when none with this tag exists, so one restored after
            // recreation is reused rather than duplicated.
            fragment = mAdapter.onCreateFragment(position);
            transaction.add(mContainerViewId, fragment, tag);
        } else if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        // Allows the commit even after state is saved; a switch made then can be lost if the
        // activity is recreated.
        transaction.commitAllowingStateLoss();
        // Run now so that getCurrentFragment finds a just-added fragment.
        mFragmentManager.executePendingTransactions();
        mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public Fragment getCurrentFragment() {
        // Null while the current position is outside the adapter's range, and also when the
        // fragment for it has not been added.
        if (mCurrentPosition < 0 || mCurrentPosition >= mAdapter.getCount()) {
            return null;
        }
        return mFragmentManager.findFragmentByTag(mAdapter.getTag(mCurrentPosition));
    }
}
