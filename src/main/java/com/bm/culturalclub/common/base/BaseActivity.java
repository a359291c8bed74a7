/*
 * Base for presenter-driven activities: onCreate builds a DataRepository and the subclass's
 * presenter and attaches this activity as the presenter's view. Resume and pause are reported to
 * Umeng analytics, and onDestroy clears the repository's RxManager and detaches the presenter.
 */
package com.bm.culturalclub.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bm.culturalclub.center.activity.LoginActivity;
import com.bm.culturalclub.common.utils.DataRepository;
import com.bm.library.base.AbsBaseActivity;
import com.bm.library.base.BasePresenter;
import com.bm.library.base.BaseView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public abstract class BaseActivity<V extends BaseView<T>, T extends BasePresenter<V>> extends AbsBaseActivity {
    public DataRepository mDataRepository;
    protected T mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The repository and presenter are set up before super.onCreate, so both already exist
        // when the superclass's onCreate runs. The cast to V assumes the subclass implements the
        // presenter's view type.
        mDataRepository = new DataRepository(this);
        mPresenter = getPresenter();
        if (mPresenter != null)
            mPresenter.onAttach((V) this);
        PushAgent.getInstance(this).onAppStart();
        super.onCreate(savedInstanceState);
    }

    protected abstract T getPresenter();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDataRepository != null)
            mDataRepository.getRxManager().clear();
        if (mPresenter != null)
            mPresenter.onDetach();
    }

    public void startLogin() {
        startActivity(LoginActivity.class);
    }

}
