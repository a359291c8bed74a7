package com.bm.culturalclub.center.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.AboutUsBean;
import com.bm.culturalclub.center.presenter.AboutUsContract;
import com.bm.culturalclub.center.presenter.AboutUsPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.utils.StringUtils;

/**
 * 关于我们: the app version and the text from common/abloutUs.do.
 */
public class AboutUsActivity extends BaseActivity<AboutUsContract.ContractView, AboutUsContract.Presenter> implements AboutUsContract.ContractView {
    @BindView(R.id.tv_version)
    TextView versionTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected AboutUsContract.Presenter getPresenter() {
        return new AboutUsPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_about_us;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("关于我们");
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionTv.setText("当前版本 V" + version);
        } catch (PackageManager.NameNotFoundException e) {
            versionTv.setText("");
        }
        mPresenter.getInfo();
    }

    @Override
    public void showInfo(AboutUsBean bean) {
        if (bean == null) {
            return;
        }
        if (!StringUtils.isEmpty(bean.getTitle())) {
            titleTv.setText(bean.getTitle());
        }
        // The text may come as HTML.
        if (!StringUtils.isEmpty(bean.getContent())) {
            contentTv.setText(Html.fromHtml(bean.getContent()));
        }
    }
}
