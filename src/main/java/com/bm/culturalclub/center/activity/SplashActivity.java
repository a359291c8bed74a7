/*
 * Shows a splash picture for a fixed three seconds and then opens either the guide screen or the
 * main screen. Two things start together in initViewsAndEvents: a delayed Handler message that
 * drives navigation, and a presenter request whose result, if it arrives in time, replaces the
 * picture. The picture never delays or blocks navigation, and onDestroy cancels the pending
 * message.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MainActivity;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.RichTextBean;
import com.bm.culturalclub.center.presenter.FaqContract;
import com.bm.culturalclub.center.presenter.FaqPresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.InitBase;
import com.bm.library.utils.SpUtil;

import java.util.List;

@InitBase(true)
public class SplashActivity extends BaseActivity<FaqContract.ContractView, FaqContract.Presenter> implements FaqContract.ContractView {

    @BindView(R.id.iv_pic)
    ImageView picIv;
    private ImageLoaderUtil imageLoaderUtil;

    @Override
    protected FaqContract.Presenter getPresenter() {
        return new FaqPresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_splash;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setStatusBarTranslucent();
        imageLoaderUtil = new ImageLoaderUtil();
        // Message 0 fires after 3000 ms whether or not the image request has finished. mHandler is
        // already set here because field initializers run during construction, before this
        // lifecycle callback.
        mHandler.sendEmptyMessageDelayed(0, 3000);
        mPresenter.getQuestions("7");
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The "first" preference defaults to true, so a fresh install goes to GuideActivity
            // once and writes false; later launches go straight to MainActivity. finish() removes
            // the splash so Back does not return to it.
            if (SpUtil.getBoolean(SplashActivity.this, "first", true)) {
                startActivity(GuideActivity.class);
                SpUtil.putBoolean(SplashActivity.this, "first", false);
            } else {
                startActivity(MainActivity.class);
            }
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending navigation message so that a splash closed before three seconds does
        // not open another screen afterwards.
        mHandler.removeMessages(0);
    }

    @Override
    public void showQuestions(List<RichTextBean> data) {
        // A null or empty list leaves picIv as it is. Only the first item is used, and its content
        // is treated as the image URL, with start_pic shown while it loads.
        if (data != null && data.size() > 0) {
            RichTextBean richTextBean = data.get(0);
            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(richTextBean.getContent())
                    .placeHolder(R.drawable.start_pic)
                    .imgView(picIv)
                    .strategy(0)
                    .transformType(0)
                    .build();
            imageLoaderUtil.loadImage(mContext, imageLoader);
        }
    }
}
