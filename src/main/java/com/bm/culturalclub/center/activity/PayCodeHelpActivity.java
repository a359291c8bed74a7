/*
 * Shows a static help screen on adding a tip code, with only a title set.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

/*
    如何添加赞赏码
 */

public class PayCodeHelpActivity extends BaseActivity {


    @Override
    protected BasePresenter getPresenter() {
        // No presenter: nothing is loaded or submitted here.
        return null;
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_pay_help;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("如何添加赞赏码");
    }


}
