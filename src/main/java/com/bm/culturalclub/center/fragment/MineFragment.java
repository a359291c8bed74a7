/*
 * Displays the fg_mine layout and nothing else. It supplies the layout id and a factory method,
 * returns a null presenter, and leaves both view setup and data loading empty, so it makes no
 * requests of its own.
 */
package com.bm.culturalclub.center.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseFragment;
import com.bm.library.base.BasePresenter;

public class MineFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fg_mine;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }
}
