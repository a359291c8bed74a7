/*
 * Shows the sign-up result screen for an activity: a banner scaled to the screen width, an exit
 * button that closes the screen and, only when the intent's "type" extra is "4", a "查看结果" button
 * in the title bar. For that type, initViewsAndEvents asks the presenter for the activity detail.
 * The presenter's later showDetail callback fills title, status and enrollId, and the title-bar
 * button reads them when tapped. A tap before that callback arrives sees status 0 and only shows
 * the not-enrolled toast.
 */
package com.bm.culturalclub.activity.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.activity.bean.ActivityDetailBean;
import com.bm.culturalclub.activity.bean.EnrollBean;
import com.bm.culturalclub.activity.presenter.ActivityDetailContract;
import com.bm.culturalclub.activity.presenter.ActivityDetailPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.ToastUtils;

public class ActivityFinishActivity extends BaseActivity<ActivityDetailContract.ContractView, ActivityDetailContract.Presenter> implements ActivityDetailContract.ContractView {

    @BindView(R.id.iv_banner)
    ImageView bannerIv;

    private String type;
    private String from;
    private String title;
    /**
     * Copied from getIsPartake in showDetail and stays 0 until then, so the result button treats
     * the user as not enrolled until the detail has loaded.
     */
    private int status;//是否报名参加该活动 0 未参与  1参与
    private String enrollId;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_activity_finish;
    }

    @Override
    protected ActivityDetailContract.Presenter getPresenter() {
        return new ActivityDetailPresenter(this, mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("报名结果");

        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        // A missing or empty "from" extra falls back to "7", which is passed as the second
        // argument to getDetail.
        if (TextUtils.isEmpty(from)) {
            from = "7";
        }
        // Keeps a 375 : 267.4 width-to-height ratio. For example, a 1080-pixel-wide screen gives
        // 1080 × 267.4 / 375 = 770.1, which the cast truncates to 770.
        int height = (int) (ScreenUtils.getScreenWidth(this) * 267.4f / 375);
        bannerIv.getLayoutParams().height = height;

        // Only type "4" gets the title-bar button and the detail request. Any other type shows
        // just the banner and the exit button.
        if (!TextUtils.isEmpty(type) && "4".equals(type)) {
            String id = getIntent().getStringExtra("id");

            TextView rightTv = new TextView(this);
            rightTv.setText("查看结果");
            rightTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setRightTitleView(rightTv);
            rightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked before status, so a user who is not logged in goes to login
                    // instead of seeing the not-enrolled toast.
                    if (!MyApplication.getMyApp().isLogin()) {
                        startLogin();
                        return;
                    }
                    if (status == 0) {
                        ToastUtils.showMsg("您未报名参加该活动");
                    } else {
                        // An enrolled user with no enrollId yet gets no feedback; the tap is
                        // simply ignored.
                        if (TextUtils.isEmpty(enrollId)) {
                            return;
                        }
                        //查看结果
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("id", enrollId);
                        startActivity(SignResultActivity.class, bundle);
                    }
                }
            });

            // Without an id no request is made, so status stays 0 and the button can only show the
            // toast.
            if (!TextUtils.isEmpty(id)) {
                mPresenter.getDetail(id, from);
            }
        }
    }

    @OnClick(R.id.tv_exit)
    void onClick(View v) {
        if (v.getId() == R.id.tv_exit) {
            finish();
        }
    }

    @Override
    public void showDetail(ActivityDetailBean bean) {
        // A null enroll list stores nothing, not even title or status. An empty list stores title
        // and status but leaves enrollId unset, so an enrolled user's tap does nothing.
        if (bean != null && bean.getEnrollList() != null) {
            title = bean.getName();
            status = bean.getIsPartake();
            if (bean.getEnrollList().size() > 0) {
                enrollId = bean.getEnrollList().get(0).getEnrollId();
            }
        }
    }

    /**
     * Part of the shared detail view contract; this screen never collects, so the callback is left
     * empty.
     */
    @Override
    public void collectStatus(int status, String collectionId) {

    }
}
