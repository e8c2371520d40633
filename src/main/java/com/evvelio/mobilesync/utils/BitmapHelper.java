package com.evvelio.mobilesync.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Bitmap helpers for the main screen's icons.
 */
public class BitmapHelper {
    /**
     * A mutable ARGB_8888 copy; null gives null.
     */
    public static Bitmap deepCopyBitmap(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Changes bitmap in place: every pixel whose alpha is above alphaThreshold becomes color, every
     * other pixel transparent. A null or immutable bitmap is left as it is.
     */
    public static void FillWithTransparentThreshold(Bitmap bitmap, int alphaThreshold, int color) {
        if (bitmap == null || !bitmap.isMutable()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = Color.alpha(pixels[i]) > alphaThreshold ? color : Color.TRANSPARENT;
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}
