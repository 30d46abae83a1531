package com.melralin.model.history.cache;

import android.util.LruCache;

import com.melralin.model.DrawableHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded pictures kept in memory by key, and the loads still running for a key. The app empties
 * both when the system asks it to trim memory.
 */
public final class PictureCache {
    public final LruCache<String, DrawableHolder> memoryCache = new LruCache<String, DrawableHolder>(
            (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L)) {
        @Override
        protected int sizeOf(String key, DrawableHolder value) {
            // Sized in kilobytes of the decoded bitmap; other drawables count as 1.
            if (value.getBitmapDrawable() == null || value.getBitmapDrawable().getBitmap() == null) {
                return 1;
            }
            return Math.max(1, value.getBitmapDrawable().getBitmap().getByteCount() / 1024);
        }
    };

    public final Map<String, Runnable> requests = new HashMap<String, Runnable>();
}
