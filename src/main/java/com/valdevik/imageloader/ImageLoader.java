/*
 * Immutable description of one image load: URL, placeholder, target view, strategy and transform.
 * It is created through the nested Builder and handed to a loading strategy. Builder fields are
 * copied once, at build, so changing a Builder afterwards does not affect loaders already built.
 */
package com.valdevik.imageloader;

import android.widget.ImageView;

import com.bm.library.data.HttpHelper;

import java.util.regex.Matcher;

/**
 * <p>一次图片加载的参数，用Builder创建</p>
 * strategy：0 普通加载，1 只在WiFi下加载网络图片，2 每次刷新（不用缓存），3 url为本地文件路径；
 * transformType：0 无，1 圆形，2 centerCrop加圆角。
 */
public class ImageLoader {
    private final String url;
    private final int placeHolder;
    private final ImageView imgView;
    private final int wifiStrategy;
    private final int transformType;

    private ImageLoader(Builder builder) {
        // 图形验证码（…/api/codeimg.code）与接口同一服务器：设置了culturalclub.api.url时换成那个地址
        String api = HttpHelper.resolveBaseUrl(null);
        // The URL is kept as given when either the base or the URL is null. Otherwise the regex
        // matches only scheme, host and the /api/ segment, and the lookahead needs codeimg.code
        // next, then a query or the end. The matched prefix, /api/ included, is replaced by the
        // base exactly as given, so the base must carry its own trailing path. quoteReplacement
        // stops a $ or \ in the base from being read as a group reference. Any other URL is left
        // as it is.
        this.url = api == null || builder.url == null ? builder.url : builder.url.replaceFirst(
                "^\\w+://[^/?#]+/api/(?=codeimg\\.code(\\?|$))", Matcher.quoteReplacement(api));
        this.placeHolder = builder.placeHolder;
        this.imgView = builder.imgView;
        this.wifiStrategy = builder.wifiStrategy;
        this.transformType = builder.transformType;
    }

    public String getUrl() {
        return url;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public ImageView getImgView() {
        return imgView;
    }

    /**
     * @return Builder.strategy()设置的值
     */
    public int getWifiStrategy() {
        return wifiStrategy;
    }

    public int getTransformType() {
        return transformType;
    }

    /**
     * Fields left unset stay 0 or null: strategy 0, no transform and no placeholder.
     */
    public static class Builder {
        private String url;
        private int placeHolder;
        private ImageView imgView;
        private int wifiStrategy;
        private int transformType;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder imgView(ImageView imgView) {
            this.imgView = imgView;
            return this;
        }

        public Builder strategy(int strategy) {
            this.wifiStrategy = strategy;
            return this;
        }

        public Builder transformType(int transformType) {
            this.transformType = transformType;
            return this;
        }

        /**
         * Runs the URL rewrite, so each build consults HttpHelper again.
         */
        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
