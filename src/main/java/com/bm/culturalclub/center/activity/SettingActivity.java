/*
 * Mirrors the user's account state on a settings screen and dispatches to sub-screens. It fills
 * the checkboxes and binding icons from a UserInfoBean passed as the "info" extra and from a
 * stored autoplay preference, then attaches listeners that save changes. Taps on rows open other
 * screens, sending the user to login first for account rows. The presenter handles the ask-status
 * and pay-code requests and answers through showAskStatus and showQrCode; the binding screen
 * returns an updated bean through onActivityResult.
 */
package com.bm.culturalclub.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.culturalclub.MyApplication;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.SettingContract;
import com.bm.culturalclub.center.presenter.SettingPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.SpUtil;
import com.bm.library.utils.StringUtils;

public class SettingActivity extends BaseActivity<SettingContract.ContractView, SettingContract.Presenter>
        implements SettingContract.ContractView {

    @BindView(R.id.cb_ask)
    CheckBox askCb;
    @BindView(R.id.iv_email)
    ImageView emailIv;
    @BindView(R.id.iv_weixin)
    ImageView weixinIv;
    @BindView(R.id.iv_qq)
    ImageView qqIv;
    @BindView(R.id.iv_weibo)
    ImageView weiboIv;
    @BindView(R.id.cb_video)
    CheckBox videoCb;

    /**
     * Null when no "info" extra was given; then the icons and ask checkbox keep their layout
     * defaults and the binding screen receives null.
     */
    private UserInfoBean infoBean;

    @Override
    protected SettingContract.Presenter getPresenter() {
        return new SettingPresenter(mDataRepository);
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("设置");
        if (getIntent().getSerializableExtra("info") != null) {
            infoBean = (UserInfoBean) getIntent().getSerializableExtra("info");
        }

        if (infoBean != null) {
            // Only "1" means checked; an empty status leaves the checkbox as laid out rather than
            // unchecking it.
            if (!StringUtils.isEmpty(infoBean.getAskStatus())) {
                askCb.setChecked(infoBean.getAskStatus().equals("1"));
            }
            // Each contact gets a bound icon when its value is non-empty and an unbound icon
            // otherwise.
            if (!StringUtils.isEmpty(infoBean.getEmail())) {
                emailIv.setImageResource(R.drawable.icon_bind_youjian);
            } else {
                emailIv.setImageResource(R.drawable.icon_setting_dx);
            }
            if (!StringUtils.isEmpty(infoBean.getWebchatAu())) {
                weixinIv.setImageResource(R.drawable.icon_bind_weixin);
            } else {
                weixinIv.setImageResource(R.drawable.icon_setting_weixin);
            }
            if (!StringUtils.isEmpty(infoBean.getQqAu())) {
                qqIv.setImageResource(R.drawable.icon_bind_qq);
            } else {
                qqIv.setImageResource(R.drawable.icon_setting_qq);
            }
            if (!StringUtils.isEmpty(infoBean.getWeiboAu())) {
                weiboIv.setImageResource(R.drawable.icon_bind_weibo);
            } else {
                weiboIv.setImageResource(R.drawable.icon_setting_weibo);
            }
        }

        // Autoplay defaults to on when the "play" preference was never saved.
        videoCb.setChecked(SpUtil.getBoolean(mContext, "play", true));

        // Listeners are added after the initial setChecked calls, so restoring state does not
        // trigger a status update or a preference write.
        askCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked sends "1" and unchecked sends "2" through the presenter.
                if (isChecked) {
                    mPresenter.updateAskStatus("1");
                } else {
                    mPresenter.updateAskStatus("2");
                }
            }
        });

        videoCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SpUtil.putBoolean(mContext, "play", isChecked);
            }
        });
    }

    @OnClick({R.id.ll_personal_info, R.id.ll_setting_private, R.id.ll_setting_bind, R.id.ll_setting_pay,
            R.id.ll_setting_feedback, R.id.ll_setting_pwd, R.id.ll_setting_about, R.id.ll_setting_check})
    void onClick(View view) {
        switch (view.getId()) {
            // Personal info, binding, pay code, password and feedback require login and call
            // startLogin instead when logged out; privacy and about open directly.
            case R.id.ll_personal_info:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                startActivity(PersonalInfoActivity.class);
                break;
            case R.id.ll_setting_private:
                startActivity(PrivateSettingActivity.class);
                break;
            case R.id.ll_setting_bind:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", infoBean);
                // Request code 100 matches the check in onActivityResult, which applies the
                // returned bean.
                startActivityForResult(BindAccountActivity.class, bundle, 100);
                break;
            case R.id.ll_setting_pay:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                // The result arrives in showQrCode.
                mPresenter.getQrCode(MyApplication.getMyApp().getLoginUserId());
                break;
            case R.id.ll_setting_pwd:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.ll_setting_feedback:
                if (!MyApplication.getMyApp().isLogin()) {
                    startLogin();
                    return;
                }
                startActivity(FeedbackActivity.class);
                break;
            case R.id.ll_setting_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_setting_check:
                break;
        }
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_setting;
    }

    @Override
    public void showAskStatus(int status) {
        // Posts a "userInfo" event with no payload through the RxManager so its subscribers can
        // refresh user data.
        mDataRepository.getRxManager().post("userInfo", null);
    }

    @Override
    public void showQrCode(String url) {
        // An empty or null url leads to PayCodeActivity; otherwise the url is passed as "image" to
        // PayCodeShowActivity.
        if (TextUtils.isEmpty(url)) {
            startActivity(PayCodeActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("image", url);
            startActivity(PayCodeShowActivity.class, bundle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the binding screen's OK result is handled. The returned bean replaces infoBean, and
        // the three social icons are redrawn by the same rule as at start, while the email icon is
        // left as it is.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            infoBean = (UserInfoBean) data.getSerializableExtra("info");
            if (!StringUtils.isEmpty(infoBean.getWebchatAu())) {
                weixinIv.setImageResource(R.drawable.icon_bind_weixin);
            } else {
                weixinIv.setImageResource(R.drawable.icon_setting_weixin);
            }
            if (!StringUtils.isEmpty(infoBean.getQqAu())) {
                qqIv.setImageResource(R.drawable.icon_bind_qq);
            } else {
                qqIv.setImageResource(R.drawable.icon_setting_qq);
            }
            if (!StringUtils.isEmpty(infoBean.getWeiboAu())) {
                weiboIv.setImageResource(R.drawable.icon_bind_weibo);
            } else {
                weiboIv.setImageResource(R.drawable.icon_setting_weibo);
            }
        }
    }


}
