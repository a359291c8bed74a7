/*
 * Draws the image view's drawable as a circle as wide as the shorter side of the padded content
 * area, centered in it. onDraw sizes the circle and fills it directly for a plain color. Otherwise
 * it gets a bitmap from toBitmap, which returns a bitmap drawable's own bitmap and renders any
 * other drawable once into a cached bitmap. A shader scales that bitmap to cover the area, and the
 * circle clips it.
 */
package com.bm.library.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形ImageView：把图片按centerCrop方式裁成居中的圆形显示。
 */
public class CircleImageView extends ImageView {
    /**
     * Reused on every draw; its shader and color are reset each time, depending on the kind of
     * drawable.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    // The bitmap drawn for a non-bitmap drawable, kept until the drawable changes.
    private Drawable mCachedDrawable;
    private Bitmap mCachedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no drawable or the padding leaves no room.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The diameter equals the shorter side: a 120×80 content area gives a radius of 40.
        float radius = Math.min(width, height) / 2f;

        // A color drawable needs no bitmap. Its color fills the circle, and the shader is cleared
        // so an earlier image does not show through.
        if (drawable instanceof ColorDrawable) {
            mPaint.setShader(null);
            mPaint.setColor(((ColorDrawable) drawable).getColor());
            canvas.drawCircle(cx, cy, radius, mPaint);
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Cover scaling: the larger ratio makes the bitmap fill both sides. A 100×100 area with a
        // 200×100 bitmap gives max(0.5, 1) = 1, so the bitmap stays 200 wide and its sides are cut
        // off.
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        mMatrix.reset();
        mMatrix.setScale(scale, scale);
        // Moves the scaled bitmap so its center meets the circle's. In that example, with no
        // padding, the x offset is 50 − 100 = −50, which cuts 50 px from each side.
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, mPaint);
    }

    /**
     * Returns the bitmap to paint, or null when none can be made. Bitmap drawables are used as
     * they are, without caching. Other drawables reuse the cached render while the same drawable
     * instance is shown. Otherwise they are rendered at their intrinsic size, or at the view's
     * full size, padding included, when they have none.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == mCachedDrawable && mCachedBitmap != null) {
            return mCachedBitmap;
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        // A drawable with no intrinsic size, in a view that has no size yet, has nothing to render
        // into.
        if (w <= 0 || h <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable draws only within its bounds, so they must be set before drawing; this also
        // changes the drawable's own bounds.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        mCachedDrawable = drawable;
        mCachedBitmap = bitmap;
        return bitmap;
    }
}
