/*
 * Supplies a second BaseImageLoaderStrategy, taking the same context and ImageLoader arguments as
 * the Glide strategy.
 */
package com.valdevik.imageloader;

import android.content.Context;

/**
 * <p>图片加载策略</p>
 */

public class PicassoImageLoaderStrategy implements BaseImageLoaderStrategy {


    @Override
    public void loadImage(Context context, ImageLoader loader) {
    }
}
