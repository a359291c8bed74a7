/*
 * Shows the ac_private_setting layout with a fixed title and no presenter: getPresenter returns
 * null and no view events are wired here.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

public class PrivateSettingActivity extends BaseActivity{

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("隐私设置");
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_private_setting;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }
}
