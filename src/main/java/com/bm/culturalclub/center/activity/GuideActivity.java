/*
 * Shows onboarding pictures in a ViewPager and leads on to MainActivity. initViewsAndEvents asks
 * the presenter for the guide pictures. showGuidePic keeps the non-empty picture URLs of the first
 * returned entry in imageList and installs a GuideAdapter that reads that shared list. The enter
 * button is visible only on the last page. Tapping it opens MainActivity and closes this screen.
 */
package com.bm.culturalclub.center.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;
import com.bm.culturalclub.MainActivity;
import com.bm.culturalclub.R;
import com.bm.culturalclub.center.bean.GuideBean;
import com.bm.culturalclub.center.presenter.GuideContract;
import com.bm.culturalclub.center.presenter.GuidePresenter;
import com.bm.culturalclub.common.base.BaseActivity;
import com.bm.library.base.InitBase;

import java.util.ArrayList;
import java.util.List;

@InitBase(value = true)
public class GuideActivity extends BaseActivity<GuideContract.ContractView, GuideContract.Presenter> implements GuideContract.ContractView {

    @BindView(R.id.vp_guide)
    ViewPager guideVp;
    @BindView(R.id.tv_enter)
    TextView enterTv;

    @Override
    protected GuideContract.Presenter getPresenter() {
        return new GuidePresenter(mDataRepository);
    }

    @Override
    protected int getContentViewID() {
        return R.layout.ac_guide;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // imageList is null until showGuidePic has run, so page changes before the data
                // arrives do nothing.
                if (imageList != null) {
                    // With 3 pictures, positions 0 and 1 hide the button and position 2 shows it.
                    if (position < imageList.size() - 1) {
                        enterTv.setVisibility(View.GONE);
                    } else {
                        enterTv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The pictures come back through showGuidePic, which builds the pages.
        mPresenter.getGuidePic();
    }

    @OnClick({R.id.btn_jump, R.id.tv_enter})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jump:
                break;
            case R.id.tv_enter:
                startActivity(MainActivity.class);
                finish();
                break;
        }
    }

    /**
     * Filled by showGuidePic and read both by the page listener and by GuideAdapter. It stays null
     * if the presenter returns an empty list.
     */
    private List<String> imageList;

    @Override
    public void showGuidePic(List<GuideBean> list) {
        // A null or empty list sets no adapter, so the pager stays blank and the enter button
        // keeps its layout visibility.
        if (list != null && list.size() > 0) {
            imageList = new ArrayList<>();
            // Only the first entry is used. Each of its four picture fields is added only if it is
            // non-empty, so there are 0 to 4 pages, in field order.
            GuideBean guideBean = list.get(0);
            if (!TextUtils.isEmpty(guideBean.getPic_one())) {
                imageList.add(guideBean.getPic_one());
            }
            if (!TextUtils.isEmpty(guideBean.getPic_two())) {
                imageList.add(guideBean.getPic_two());
            }
            if (!TextUtils.isEmpty(guideBean.getPic_three())) {
                imageList.add(guideBean.getPic_three());
            }
            if (!TextUtils.isEmpty(guideBean.getPic_four())) {
                imageList.add(guideBean.getPic_four());
            }

            // A new adapter is created on every call, so a repeated result replaces the pages
            // instead of adding to them.
            GuideAdapter adapter = new GuideAdapter(this);
            guideVp.setAdapter(adapter);
        }

    }

    /**
     * Inner class, so it reads the activity's imageList directly. It must be set only after that
     * list is built.
     */
    public class GuideAdapter extends PagerAdapter {
        private Context mContext;
        private ImageLoaderUtil imageLoaderUtil;

        public GuideAdapter(Context mContext) {
            this.mContext = mContext;
            imageLoaderUtil = new ImageLoaderUtil();
        }

        @Override
        public int getCount() {
            // Reports 0 pages while imageList is null, so instantiateItem is never asked for a
            // position.
            if (imageList != null) {
                return imageList.size();
            }
            return 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the ImageView returned from instantiateItem, so a page matches
            // its key only by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new ImageView added to the container before loading. The guide
            // placeholder shows until the picture at this position is loaded.
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(iv);

            ImageLoader imageLoader = new ImageLoader.Builder()
                    .url(imageList.get(position))
                    .placeHolder(R.drawable.bg_guide_default)
                    .imgView(iv)
                    .strategy(0)
                    .transformType(0)
                    .build();
            imageLoaderUtil.loadImage(mContext, imageLoader);

            return iv;
        }
    }
}
