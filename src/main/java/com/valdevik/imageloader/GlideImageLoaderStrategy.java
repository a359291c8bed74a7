/*
 * Loads an image into the loader's image view with Glide, picking a request path from the loader's
 * wifi strategy value and the shared ImageLoaderUtil.wifiFlag. loadImage dispatches to loadNormal,
 * loadCache or loadRefresh. The normal and refresh paths apply the same transform choice: type 1
 * crops to a circle, and type 2 center-crops and then rounds the corners with a radius of 10. Only
 * the normal path checks for strategy 3, which loads the url as a File.
 */
package com.valdevik.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * <p>Glide图片加载策略</p>
 */

public class GlideImageLoaderStrategy implements BaseImageLoaderStrategy {
    @Override
    public void loadImage(Context context, ImageLoader loader) {
        // Whatever the flag, 2 always goes to loadRefresh and any value other than 1 or 2 goes to
        // loadNormal; only strategy 1 with the flag set depends on the current network type.
        int strategy = loader.getWifiStrategy();
        if (ImageLoaderUtil.wifiFlag){
            if (strategy==1){
                // normal load only on network type 4, cache-only otherwise
                if (ImageLoaderUtil.getNetWorkType(context)==ImageLoaderUtil.NETWORK_WIFI){
                    loadNormal(context,loader);
                }else {
                    loadCache(context,loader);
                }
            }else if (strategy==2){
                loadRefresh(context,loader);
            }else {
                loadNormal(context,loader);
            }
        }else {
            if (strategy==2){
                loadRefresh(context,loader);
            }else {
                loadNormal(context,loader);
            }
        }
    }

    /**
     * 默认加载
     */
    private void loadNormal(Context context, ImageLoader loader) {
        // Only this path sets a placeholder; a transform type other than 1 or 2 leaves the options
        // without a transform.
        RequestOptions requestOptions=new RequestOptions().placeholder(loader.getPlaceHolder());
        //设置图片转换类型
        if (loader.getTransformType()!=0) {
            if (loader.getTransformType() == 1) {
                requestOptions.transforms(new CircleCrop());
            }else if (loader.getTransformType()==2){
                requestOptions.transforms(new CenterCrop(),new RoundedCornersTransformation(10,0));
            }
        }

        // strategy 3 treats the url as a local file path
        if (loader.getWifiStrategy()==3){
            // Strategy 3 reaches loadNormal whether or not the flag is set, so local files always
            // get the placeholder and the transforms.
            Glide.with(context).load(new File(loader.getUrl())).apply(requestOptions).into(loader.getImgView());
        }else {
            Glide.with(context).load(loader.getUrl()).apply(requestOptions).into(loader.getImgView());
        }


    }

    private void loadCache(Context context, ImageLoader loader) {

    }

    /**
     * 刷新加载
     */
    private void loadRefresh(Context context, ImageLoader loader) {
        // A new signature from the current milliseconds changes Glide's cache key, so the image is
        // fetched again instead of being served from a cached entry made in a different
        // millisecond.
        String s = "" + System.currentTimeMillis();
        RequestOptions requestOptions=new RequestOptions()
                        .signature(new ObjectKey(s));
        if (loader.getTransformType()!=0) {
            if (loader.getTransformType() == 1) {
                requestOptions.transforms(new CircleCrop());
            }else if (loader.getTransformType()==2){
                requestOptions.transforms(new CenterCrop(),new RoundedCornersTransformation(10,0));
            }
        }

        // Only strategy 2 leads here, so the url is always loaded as a string and never as a File.
        Glide.with(context).load(loader.getUrl()).apply(requestOptions).into(loader.getImgView());

    }


}
