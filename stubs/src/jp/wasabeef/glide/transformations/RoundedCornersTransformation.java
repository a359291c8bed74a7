// Stand-in for glide-transformations' RoundedCornersTransformation (served only for AndroidX
// Glide): a Glide 4.9 transformation that rounds all four corners of the bitmap, inset by margin.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.RoundedCornersTransformation." + VERSION;

    private final int radius;
    private final int margin;

    /**
     * @param radius corner radius in px
     * @param margin inset of the rounded image from each edge in px
     */
    public RoundedCornersTransformation(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                               int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        bitmap.setDensity(toTransform.getDensity());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(margin, margin, width - margin, height - margin);
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only radius and margin go into the key; the library's key also covers its diameter and
        // corner type, so the two give different cache keys for the same settings.
        messageDigest.update((ID + radius + margin).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10000 + margin * 100;
    }
}
