// Stand-in for the mylhyl zxing scanner (not served): draws a QR code for a text with zxing core's
// QRCodeWriter, in the given colour on white, 7/8 of the screen's short side wide.
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QREncode {

    private final String mContents;
    private final int mColor;
    private final int mSize;

    private QREncode(Builder builder) {
        mContents = builder.contents;
        mColor = builder.color;
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        mSize = Math.min(metrics.widthPixels, metrics.heightPixels) * 7 / 8;
    }

    /**
     * The code as a bitmap, or null when there is nothing to encode or it cannot be encoded.
     */
    public Bitmap encodeAsBitmap() {
        if (mContents == null || mContents.length() == 0 || mSize <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(mContents, BarcodeFormat.QR_CODE, mSize, mSize, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? mColor : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static class Builder {

        private final Context context;
        private String contents;
        private int color = Color.BLACK;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
