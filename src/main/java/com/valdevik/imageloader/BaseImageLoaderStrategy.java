/*
 * One way of carrying out an image load; an implementation reads the URL, the target view and the
 * options from the ImageLoader it is given.
 */
package com.valdevik.imageloader;

import android.content.Context;

/**
 * <p>图片加载策略接口</p>
 */
public interface BaseImageLoaderStrategy {

    void loadImage(Context context, ImageLoader loader);
}
