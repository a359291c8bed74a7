/*
 * Row holder that caches child views by id and offers chained setters for text, visibility,
 * clicks, images and checked state, each returning the holder. It also carries the position offset
 * that MultiItemTypeAdapter records at bind time. Image URLs are loaded through ImageLoaderUtil
 * with the context given when the holder was created.
 */
package com.valdevik.rvhelper.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevik.imageloader.ImageLoader;
import com.valdevik.imageloader.ImageLoaderUtil;

/**
 * 通用ViewHolder：缓存子View，并提供常用的设置方法。
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view ids to views found under itemView, so each id is searched for once per holder.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    /**
     * Used for color lookups and image loads; with an activity context, image loads stop once that
     * activity is destroyed.
     */
    private final Context mContext;
    // Adapter position minus data position, recorded at bind time (the header count when the
    // adapter is wrapped).
    private int mPositionOffset;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated against parent to get its layout params, but not attached; RecyclerView
        // attaches it.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * Returns the child with this id, searched under itemView the first time and read from the
     * cache after that. The cast is unchecked: asking for the wrong view type throws
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id is stored as null, and because a null entry reads as absent, the search
            // runs again on the next call.
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public void setPositionOffset(int offset) {
        mPositionOffset = offset;
    }

    public int getPositionOffset() {
        return mPositionOffset;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * @param visible true为VISIBLE，false为GONE
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE rather than INVISIBLE, so a hidden view also gives up its space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        return setImageUrl(viewId, url, 0, 0);
    }

    public ViewHolder setImageUrl(int viewId, String url, int placeHolder) {
        return setImageUrl(viewId, url, placeHolder, 0);
    }

    /**
     * @param transformType 0 无，1 圆形，2 圆角
     */
    public ViewHolder setImageUrl(int viewId, String url, int placeHolder, int transformType) {
        ImageView iv = getView(viewId);
        // Strategy 0 is the plain load; only the placeholder and the transform vary.
        ImageLoader loader = new ImageLoader.Builder()
                .url(url)
                .placeHolder(placeHolder)
                .imgView(iv)
                .strategy(0)
                .transformType(transformType)
                .build();
        // A new ImageLoaderUtil is made for each call, with its own strategy; a destroyed activity
        // or a missing view ends the load silently.
        new ImageLoaderUtil().loadImage(mContext, loader);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, or this throws ClassCastException.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
}
