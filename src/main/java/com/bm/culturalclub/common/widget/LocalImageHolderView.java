package com.bm.culturalclub.common.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.culturalclub.R;
import com.bm.culturalclub.article.bean.BannerBean;
import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;

/**
 * 轮播图的一页：显示 BannerBean 的图片
 */
public class LocalImageHolderView extends Holder<BannerBean> {

    private Context mContext;
    private ImageView imageView;
    private ImageLoaderUtil imageLoaderUtil;

    public LocalImageHolderView(Context context, View itemView) {
        super(itemView);
        mContext = context;
        imageLoaderUtil = new ImageLoaderUtil();
    }

    @Override
    protected void initView(View itemView) {
        // item_convenientbanner 中的图片
        imageView = itemView.findViewById(R.id.iv_banner_item);
    }

    @Override
    public void updateUI(BannerBean data) {
        ImageLoader loader = new ImageLoader.Builder()
                .url(data.getImg())
                .placeHolder(R.drawable.icon_default_long)
                .imgView(imageView)
                .strategy(0)
                .transformType(0)
                .build();
        imageLoaderUtil.loadImage(mContext, loader);
    }
}
