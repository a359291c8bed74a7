/*
 * Shows the logged-in user's profile: avatar, nickname, sex, city, birthday, industry, job,
 * summary and verification state. The presenter reloads the user info on every onResume and hands
 * it to showUserInfo, which caches it in infoBean. The title bar's edit button passes that cached
 * bean to EditPersonalInfoActivity. The verify label picks a verification screen from the bean's
 * validate status. The header height is fixed at startup in proportion to the screen width.
 */
package com.bm.culturalclub.center.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.UserInfoBean;
import com.bm.culturalclub.center.presenter.PersonalInfoContract;
import com.bm.culturalclub.center.presenter.PersonalInfoPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.ScreenUtils;
import com.bm.library.utils.StringUtils;

/*
    个人信息
 */

public class PersonalInfoActivity extends BaseActivity<PersonalInfoContract.ContractView, PersonalInfoContract.Presenter> implements PersonalInfoContract.ContractView {


    @BindView(R.id.iv_head)
    ImageView headIv; //头像
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.rb_men)
    RadioButton menRb;
    @BindView(R.id.rb_women)
    RadioButton womenRb;
    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_birthday)
    TextView birthdayTv;
    @BindView(R.id.tv_industry)
    TextView industryTv;
    @BindView(R.id.tv_job)
    TextView jobTv;
    @BindView(R.id.tv_verify)
    TextView verifyTv;
    @BindView(R.id.tv_desc)
    TextView descTv;
    @BindView(R.id.ll_info_top)
    LinearLayout topLl;


    private ImageLoaderUtil imageLoaderUtil;
    /**
     * Null until the first showUserInfo; until then the edit button passes null and verify taps
     * are ignored.
     */
    private UserInfoBean infoBean;
    private int topHeight;

    @Override
    protected PersonalInfoContract.Presenter getPresenter() {
        return new PersonalInfoPresenter(this, mDataRepository);
    }


    @Override
    protected int getContentViewID() {
        return R.layout.ac_personal_info;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("个人信息");
        TextView rightTv = new TextView(this);
        rightTv.setText("编辑");
        rightTv.setTextColor(Color.WHITE);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setRightTitleView(rightTv);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", infoBean);
                startActivity(EditPersonalInfoActivity.class, bundle);
            }
        });
        // Keeps the header at 570/1125 of the width; a 1080 px screen gives 1080*570/1125 = 547.2,
        // cast to 547.
        topHeight = (int) ((ScreenUtils.getScreenWidth(this) * 570) / 1125.0f);
        // The existing params are edited in place before the first layout pass.
        ViewGroup.LayoutParams topParams = topLl.getLayoutParams();
        topParams.height = topHeight;
        imageLoaderUtil = new ImageLoaderUtil();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume lets edits made on the edit screen show on return.
        mPresenter.getUserInfo();
    }

    @OnClick({R.id.ll_men, R.id.rb_men, R.id.tv_verify})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_men:
            case R.id.rb_men:
                break;
            case R.id.tv_verify:
                // The tap is ignored until user info has loaded.
                if (infoBean == null)
                    return;

                // Status 0 starts verification at step one; any other value opens step four.
                if (infoBean.getValidateStatus() == 0) {
                    startActivity(VerifyStepOneActivity.class);
                } else {
                    startActivity(VerifyStepFourActivity.class);
                }


                break;
        }
    }

    @Override
    public void showUserInfo(UserInfoBean bean) {
        // A null bean is ignored and the previous cache kept.
        if (bean != null) {
            infoBean = bean;
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(bean.getThumb())
                    .placeHolder(R.drawable.icon_avatar_default)
                    .imgView(headIv)
                    .strategy(0)
                    .transformType(0)
                    .build();
            imageLoaderUtil.loadImage(this, imageLoader);

            nameTv.setText(bean.getNickName());
            // "1" checks the men button and any other non-empty value checks women; an empty sex
            // leaves both as the layout set them.
            if (!StringUtils.isEmpty(bean.getSex())) {
                if ("1".equals(bean.getSex())) {
                    menRb.setChecked(true);
                    womenRb.setChecked(false);
                } else {
                    menRb.setChecked(false);
                    womenRb.setChecked(true);
                }
            }
            // Empty fields keep whatever text the view already shows.
            if (!StringUtils.isEmpty(bean.getCityName())) {
                cityTv.setText(bean.getCityName());
            }
            if (!StringUtils.isEmpty(bean.getBirthday())) {
                birthdayTv.setText(bean.getBirthday());
            }
            if (!StringUtils.isEmpty(bean.getIndustryName())) {
                industryTv.setText(bean.getIndustryName());
            }
            if (!StringUtils.isEmpty(bean.getJobName())) {
                jobTv.setText(bean.getJobName());
            }
            if (!StringUtils.isEmpty(bean.getSummary())) {
                descTv.setText(bean.getSummary());
            }

            // Other statuses leave the label's existing text.
            if (bean.getValidateStatus() == 2) { //实名认证状态 2 为审核通过
                verifyTv.setText("已认证");
            }
        }
    }

}
