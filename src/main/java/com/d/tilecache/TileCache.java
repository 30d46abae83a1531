/*
 * Two-level tile cache made of a memory BitmapCache sized from the screen and a DiskTileCache.
 * Writes go to both levels, reads try memory before disk, and getCache hands out either level, or
 * this combined view, by CacheType. release empties only memory, while close drops both levels and
 * must be the last call.
 */
package com.d.tilecache;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;

final class TileCache implements TileCache2 {

    private TileCache2 memoryCache;
    private int cacheSize = 0;
    private TileCache2 diskCache;

    /**
     * The context must be an Activity for the cast to succeed. resizeForScreen runs before the
     * disk cache exists and creates the memory cache.
     */
    public TileCache(Context context) {
        //noinspection deprecation
        Display currentDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        int screenHeight = currentDisplay.getHeight();
        int screenWidth = currentDisplay.getWidth();
        resizeForScreen(screenHeight, screenWidth);

        diskCache = new DiskTileCache(context);
    }

    /**
     * Any other type gives null.
     */
    public final TileCache2 getCache(int tileCacheType) {
        TileCache2 t = null;
        if (CacheType.DISK == tileCacheType) {
            t = diskCache;
        } else if (CacheType.MEMORY == tileCacheType) {
            t = memoryCache;
        } else if (CacheType.COMBINED == tileCacheType) {
            // the combined memory and disk cache
            t = this;
        }
        return t;
    }

    public final void put(final Tile2 tile) {
        memoryCache.put(tile);
        diskCache.put(tile);
    }

    public final Tile2 get(final Tile2 tile) {
        Tile2 place = memoryCache.get(tile);
        // A disk hit is returned without being copied into memory here.
        if (place == null) place = diskCache.get(tile);
        return place;
    }

    public final void remove(final Tile2 tile) {
        getCache(CacheType.MEMORY).remove(tile);
        getCache(CacheType.DISK).remove(tile);
        // Recycles the caller's bitmap after removal, so the tile must not be drawn afterwards.
        if (tile.bitmap != null && !tile.bitmap.isRecycled()) {
            tile.bitmap.recycle();
        }
    }

    public final boolean contains(final Tile2 tile) {
        return getCache(CacheType.MEMORY).contains(tile) || getCache(CacheType.DISK).contains(tile);
    }

    public final void clear() {
        getCache(CacheType.MEMORY).clear();
        getCache(CacheType.DISK).clear();
    }

    /**
     * Afterwards both fields are null, and every other method throws NullPointerException.
     */
    public final void close() {
        diskCache.close();
        diskCache = null;
        memoryCache.close();
        memoryCache = null;
    }

    /**
     * Drops the tiles held in memory; the disk copies stay and are read again when needed.
     */
    public final void release() {
        memoryCache.clear();
    }

    public final void resizeForScreen(final int screenHeight, final int screenWidth) {
        //size the cache to a screen full of tiles plus a border, times a multiple
        int cackeMagicNumber = ((screenHeight / 256) + 2) * ((screenWidth / 256) + 2);
        float multiple = 2; //small screens keep 2 screens of tiles
        if (cackeMagicNumber > 25 && cackeMagicNumber < 50) //more than 25 tiles: 1.5 screens
            multiple = (float) 1.5;
        else if (cackeMagicNumber >= 50) //50 tiles or more: 1.1 screens
            multiple = (float) 1.1;

        // The compound assignment truncates to int: 15*2 gives 30, and 54*1.1 gives 59.4, which
        // becomes 59.
        cackeMagicNumber *= multiple;
        Log.d("com.mapquest.android.maps.tilecacher", "setting cache size to:" + cackeMagicNumber);
        // The cache only grows: a larger size replaces the memory cache, dropping the tiles it
        // held.
        if (cackeMagicNumber > cacheSize) {
            synchronized (this) {
                cacheSize = cackeMagicNumber;
                Log.d("com.mapquest.android.maps.tilecacher", "setting cache size to:" + cacheSize);
                if (memoryCache != null) {
                    memoryCache.close();
                }
                memoryCache = new BitmapCache(cacheSize);
            }
        }
    }

}
