/*
 * Base for presenter-driven fragments hosted in a ViewPager that also track their own visibility.
 * The presenter is attached when the view is created and detached when it is destroyed, while the
 * DataRepository lives from onCreate to onDestroy. setUserVisibleHint and onViewCreated both
 * report a fragment becoming visible through onFragmentVisibleChange, covering whichever of the
 * two arrives after the view exists.
 */
package com.bm.culturalclub.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.base.AbsBaseFragment;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;
import com.bm.library.utils.LogUtil;

public abstract class BaseFragment<V extends BaseView<T>, T extends BasePresenter<V>> extends AbsBaseFragment {
    public T mPresenter;
    public DataRepository mDataRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity comes from AbsBaseFragment and serves as the repository's context. The
        // presenter is created here but is attached only in onViewCreated.
        mDataRepository = new DataRepository(mActivity);
        mPresenter = getPresenter();
    }

    protected abstract T getPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (mPresenter != null)
            mPresenter.onAttach((V) this);
        super.onViewCreated(view, savedInstanceState);
        initVariable();
        /**
         * 解决调用 setUserVisibleHint()在 onViews()之前的问题
         */
        if (!hasCreateView && getUserVisibleHint()) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("han", "onDestroyView: " );
        // This marks the view as gone, so later setUserVisibleHint calls stop firing
        // onFragmentVisibleChange until onViewCreated resets the flag.
        hasCreateView = true;
        if (mPresenter != null)
            mPresenter.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDataRepository != null)
            mDataRepository.getRxManager().clear();
    }

    //#################### ViewPager 切换 回调方法 ####################//

    protected boolean isFragmentVisible;          // 是否可见状态为 true

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getLayoutView() == null) {          // 由于是在 ViewPager 中所以会优先调用 setUserVisibleHint() 方法，且此时 views 未初始化
            return;
        }
        this.isFragmentVisible = isVisibleToUser;
        // Only the hidden-to-visible change is reported; this class itself never passes false to
        // onFragmentVisibleChange.
        if (hasCreateView || !isVisibleToUser) {
            return;
        }
        onFragmentVisibleChange(true);
    }

    /**
     * 当前 Fragment 是可见状态
     *
     * @param isVisible true  不可见 -> 可见
     *                  false 可见  -> 不可见
     **/
    protected void onFragmentVisibleChange(boolean isVisible) {
        LogUtil.d("onFragmentVisibleChange -> isVisible: " + isVisible);
    }

    //#################### Fragment 初始化可见 ####################//

    private boolean hasCreateView;

    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
    }

    //#################### 其他方法 ####################//
    public void startLogin() {
        startActivity(LoginActivity.class);
    }

    /**
     * Empty here; subclasses override it when they have a list to scroll.
     */
    public void scrollToTop() {

    }
}
