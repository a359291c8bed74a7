package com.bm.culturalclub.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
        imageView = findImageView(itemView);
        if (imageView != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void updateUI(BannerBean data) {
        if (imageView == null || data == null) {
            return;
        }
        if (imageLoaderUtil == null) {
            imageLoaderUtil = new ImageLoaderUtil();
        }
        Context context = mContext != null ? mContext : imageView.getContext();
        ImageLoader loader = new ImageLoader.Builder()
                .url(data.getImg())
                .placeHolder(R.drawable.icon_default_long)
                .imgView(imageView)
                .strategy(0)
                .transformType(0)
                .build();
        imageLoaderUtil.loadImage(context, loader);
    }

    /**
     * item_convenientbanner 中的图片
     */
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
