package com.melralin.util.image;

/**
 * Parameters of a BitmapPool: the size of its memory cache, given as a share of the memory the
 * app may use, and the largest image dimension wanted.
 */
public final class ImageOptions {

    private static final int DEFAULT_MEM_CACHE_SIZE = 1024 * 5; // 5MB, in kilobytes

    /** Memory cache size in kilobytes. */
    public int memCacheSize = DEFAULT_MEM_CACHE_SIZE;

    public int maxDimension;

    /**
     * Sets the memory cache size to a share (0.01 to 0.8) of the app's maximum memory.
     */
    public ImageOptions setMemCacheSizePercent(float percent) {
        if (percent < 0.01f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.01 and 0.8 (inclusive)");
        }
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        return this;
    }

    // The same setting under the names other callers use.

    public ImageOptions setMemoryCacheSizePercent(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setMemoryCacheFraction(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setMemoryCacheRatio(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setMemoryFraction(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setCacheFraction(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setFraction(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setRatio(float percent) {
        return setMemCacheSizePercent(percent);
    }

    public ImageOptions setScale(float percent) {
        return setMemCacheSizePercent(percent);
    }
}
