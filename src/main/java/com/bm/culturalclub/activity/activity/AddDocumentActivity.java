/*
 * Sets the screen title and adds a "报名" text button to the title bar that opens
 * SignStepOneActivity. getContentViewID returns 0 and getPresenter returns null, so this screen
 * has no layout of its own and loads no data.
 */
package com.bm.culturalclub.activity.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

public class AddDocumentActivity extends BaseActivity {


    @Override
    protected int getContentViewID() {
        return 0;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("活动");

        TextView addTv = new TextView(this);
        addTv.setText("报名");
        addTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        addTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(addTv);
        // The tap starts SignStepOneActivity with no extras, unlike SignActivity's route there,
        // which passes id, title and count.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SignStepOneActivity.class);
            }
        });
    }
}
