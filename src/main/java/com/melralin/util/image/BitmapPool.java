package com.melralin.util.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.melralin.AppLog;
import com.melralin.model.DrawableHolder;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Memory cache of decoded images, keyed by URL or path and bounded by ImageOptions.memCacheSize
 * (kilobytes). Mutable bitmaps that leave the cache are kept weakly in reusableBitmaps, so a
 * later decode can reuse their memory (ImageUtil.setReusableBitmap).
 */
public final class BitmapPool {

    /** The activity the shared pool of getInstance was made for. */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);

    private static BitmapPool sharedPool;

    public final Set<WeakReference<Bitmap>> reusableBitmaps =
            Collections.synchronizedSet(new HashSet<WeakReference<Bitmap>>());

    private final LruCache<String, DrawableHolder> memoryCache;

    private BitmapPool(ImageOptions options) {
        AppLog.logDebug("BitmapPool: memory cache size %d KB", options.memCacheSize);
        memoryCache = new LruCache<String, DrawableHolder>(Math.max(1, options.memCacheSize)) {
            @Override
            protected int sizeOf(String key, DrawableHolder value) {
                return Math.max(1, byteCount(value) / 1024);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, DrawableHolder oldValue, DrawableHolder newValue) {
                Bitmap bitmap = bitmapOf(oldValue);
                if (bitmap != null && bitmap.isMutable() && !bitmap.isRecycled()) {
                    reusableBitmaps.add(new WeakReference<>(bitmap));
                }
            }
        };
    }

    /**
     * A new pool for the activity.
     */
    public static BitmapPool create(ImageOptions options, Activity activity) {
        activityRef = new WeakReference<>(activity);
        return new BitmapPool(options);
    }

    /**
     * The pool shared while activityRef still points to this activity; otherwise a new one.
     */
    public static synchronized BitmapPool getInstance(ImageOptions options, Activity activity) {
        if (sharedPool == null || activityRef.get() == null || activityRef.get() != activity) {
            sharedPool = create(options, activity);
        }
        return sharedPool;
    }

    private static Bitmap bitmapOf(DrawableHolder holder) {
        if (holder == null) {
            return null;
        }
        BitmapDrawable drawable = holder.getBitmapDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    private static int byteCount(DrawableHolder holder) {
        Bitmap bitmap = bitmapOf(holder);
        return bitmap == null ? 0 : bitmap.getByteCount();
    }

    public DrawableHolder get(String key) {
        return key == null ? null : memoryCache.get(key);
    }

    public DrawableHolder getCachedImage(String key) {
        return get(key);
    }

    public void put(String key, DrawableHolder value) {
        if (key != null && value != null) {
            memoryCache.put(key, value);
        }
    }

    public void clear() {
        memoryCache.evictAll();
    }

    public void clearCache() {
        clear();
    }

    /**
     * Frees the cached images so a load that ran out of memory can retry.
     */
    public void onOutOfMemory() {
        AppLog.logWarning("BitmapPool: out of memory, clearing the cache");
        clear();
    }
}
