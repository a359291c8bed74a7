/*
 * Runs each fragment through a fixed order: onCreateView inflates getLayoutId(), then
 * onViewCreated binds views, calls initViews and then loadData. loadData therefore runs every time
 * the view is created, including when the fragment returns from the back stack. onDestroyView
 * hides the loading dialog, unbinds and drops the root view, so bound fields and getLayoutView()
 * stay null until the view is created again.
 */
package com.bm.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.widgets.IProgressLoading;
import com.bm.library.widgets.MyProgressLoading;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类：加载布局、ButterKnife绑定、初始化后加载数据，以及跳转和加载框。
 */
public abstract class AbsBaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    private View mLayoutView;
    private Unbinder mUnbinder;
    private IProgressLoading mProgressLoading;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);

    protected abstract void loadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach and not cleared on detach.
        mActivity = getActivity();
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        mLayoutView = inflater.inflate(getLayoutId(), container, false);
        return mLayoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        // Runs after initViews so that listeners and adapters exist before any request;
        // UserPageFragment's autoRefresh, for example, relies on the listener set in initViews.
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Hidden while the view still exists.
        hideProgressDialog();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mLayoutView = null;
    }

    /**
     * @return 根布局，view还没创建（或已销毁）时为null
     */
    public View getLayoutView() {
        return mLayoutView;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Activity activity = getActivity();
        if (activity == null) {
            // Not attached: Fragment.startActivity would throw.
            return;
        }
        Intent intent = new Intent(activity, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void showProgressDialog() {
        Activity activity = getActivity();
        // With no live activity, there is no window to host the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressLoading == null) {
            // Built on the current activity and kept past onDestroyView, so a recreated view
            // reuses the same dialog.
            mProgressLoading = new MyProgressLoading(activity);
        }
        mProgressLoading.showProgressDialog();
    }

    public void hideProgressDialog() {
        if (mProgressLoading != null) {
            mProgressLoading.hideProgressDialog();
        }
    }
}
