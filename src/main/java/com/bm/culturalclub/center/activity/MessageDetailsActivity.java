/*
 * Shows one message built from the "title", "time", "content" and "coverImg" extras of the
 * starting Intent, with no presenter. The image view is shown and loaded only when a non-empty
 * cover URL is passed; otherwise it is hidden.
 */
package com.bm.culturalclub.center.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.R;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.BasePresenter;

public class MessageDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_xitong)
    ImageView ivXitong;

    @Override
    protected int getContentViewID() {
        return R.layout.ac_message_details;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitleName("消息详情");

        // A missing extra yields null, which TextView shows as empty text.
        tvTitle.setText(getIntent().getStringExtra("title"));


        tvTime.setText(getIntent().getStringExtra("time"));
        tvContent.setText(getIntent().getStringExtra("content"));
        String coverImg = getIntent().getStringExtra("coverImg");

        // A cover image is loaded only for a non-null, non-empty URL; the view is hidden
        // otherwise, so no blank image area is left.
        if (coverImg != null && !coverImg.equals("") && coverImg.length() != 0) {
            ivXitong.setVisibility(View.VISIBLE);
            // A new loader is built per screen, and loading fills ivXitong asynchronously from the
            // URL.
            ImageLoaderUtil mImageLoader = new ImageLoaderUtil();
            ImageLoader loader = new ImageLoader.Builder()
                    .url(coverImg)
                    .imgView(ivXitong)
                    .strategy(0)
                    .build();
            mImageLoader.loadImage(mContext, loader);
        } else {
            ivXitong.setVisibility(View.GONE);
        }
    }
}
