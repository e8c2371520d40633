package com.evvelio.mobilesync.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded preview bitmaps by item hash string, up to an eighth of the heap (sizes in KB).
 */
public class ItemThumbnailLRUCache {
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8192)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount() / 1024;
        }
    };

    /**
     * Null when the item or its bitmap is not there.
     */
    public Bitmap getBitmapFromMemCache(Item item) {
        if (item == null || item.getHashCodeStr() == null) {
            return null;
        }
        return cache.get(item.getHashCodeStr());
    }

    public void addBitmapToMemoryCache(Item item, Bitmap bitmap) {
        if (item != null && item.getHashCodeStr() != null && bitmap != null) {
            cache.put(item.getHashCodeStr(), bitmap);
        }
    }
}
