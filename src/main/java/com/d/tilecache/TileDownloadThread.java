/*
 * Downloads tiles one at a time from a blockable priority queue. Each tile is looked up in the
 * listener's combined cache, fetched by URL on a miss, decoded, stored in memory and on disk, and
 * reported to the owning TileCacher. The thread itself serves as the queue's comparator, and
 * TileDownloadHandler calls its decode and cache helpers for its batches. shutdown ends the loop.
 */
package com.d.tilecache;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

class TileDownloadThread extends Thread implements Comparator {

    final TileCacher overlay;
    /**
     * 50 is only the initial capacity; a PriorityBlockingQueue grows beyond it.
     */
    BlockableQueue<Tile2> queue = new BlockableQueue(new PriorityBlockingQueue<Tile2>(50, this));

    private TileDownloadThread(final TileCacher overlay) {
        this.overlay = overlay;
    }

    TileDownloadThread(final TileCacher overlay, byte unused) {
        this(overlay);
    }

    /**
     * Tiles that overlay.listener contains come first. Returns 0 when both or neither are contained.
     */
    public int compare(final Object lhs, final Object rhs) {
        boolean lhsCached = overlay.listener.contains((Tile2) lhs);
        boolean rhsCached = overlay.listener.contains((Tile2) rhs);
        if (lhsCached == rhsCached) return 0;
        return lhsCached ? -1 : 1;
    }

    /**
     * Clearing drops queued tiles, the volatile flag ends the loop, and the interrupt cuts the
     * one-second sleep short.
     */
    void shutdown() {
        queue.clear();
        stopped = true;
        this.interrupt();
    }

    public void onIdle() {
    }

    /**
     * Decodes only when the listener is set, bytes exist and no bitmap is held yet; an
     * OutOfMemoryError is logged and returns false.
     */
    final boolean decodeBitmap(final Tile2 tile) {
        if ((overlay.listener != null) && (tile.data != null) && (tile.bitmap == null)) {
            try {
                byte[] byteArray = tile.data;
                tile.bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                return tile.bitmap != null;
            } catch (OutOfMemoryError e) {
                Log.e("mq.maps.downloader", "constructTile(): " + e.getMessage());
            }
        }
        return false;
    }

    final Tile2 lookupCached(Tile2 tile) {
        return overlay.listener.getCache(CacheType.COMBINED).get(tile);
    }

    /**
     * Only decoded tiles go to memory, and a null cache is skipped.
     */
    final void cacheInMemory(final Tile2 tile) {
        if (tile.bitmap != null && overlay.listener != null) {
            TileCache2 cache = overlay.listener.getCache(CacheType.MEMORY);
            if (cache != null) cache.put(tile);
        }
    }

    final void cacheToDisk(final Tile2 tile) {
        if ((overlay.listener != null) && (tile != null) && (tile.data != null)) {
            TileCache2 cache = overlay.listener.getCache(CacheType.DISK);
            if ((cache != null) && (!cache.contains(tile))) cache.put(tile);
            // The bytes are dropped once the tile is on disk, or already was, leaving only the
            // bitmap.
            tile.data = null;
        }
    }

    /**
     * Volatile so that a shutdown called from another thread is seen by run.
     */
    volatile boolean stopped = false;

    public void run() {
        while (!stopped) {
            try {
                Tile2 tile = queue.poll();
                if (tile != null) {

                    overlay.addPending(tile);
                    try {
                        if (overlay.listener != null) {
                            Tile2 cached = lookupCached(tile);
                            // Downloads only when the combined cache has no usable image for the
                            // tile.
                            if ((cached == null) || (!cached.hasImage())) {
                                tile.data = overlay.getExecutor().download(tile.url);
                            }

                            if (decodeBitmap(tile)) {
                                cacheInMemory(tile);
                                cacheToDisk(tile);
                                overlay.onTileLoaded2(tile);
                            }
                        }
                    } catch (Exception e) {
                        Log.d("mq.maps.downloader", "Exception ", e);
                    } catch (OutOfMemoryError e) {
                        Log.d("mq.maps.downloader", "Out of memory ", e);
                    } finally {
                        // Runs even after an exception, so a tile without an image is reported
                        // unavailable and is always unmarked as pending.
                        if (!tile.hasImage()) {
                            overlay.mapView.onTileUnavailable();
                        }
                        overlay.removePending(tile);
                    }
                }
                // Every pass sleeps one second, so this loop handles at most one tile per second;
                // an interrupt wakes it to recheck stopped.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }
}
