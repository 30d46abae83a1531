/*
 * Caches tile bitmaps by tile key in a size-bounded LRU map, and hands evicted or removed bitmaps
 * to a handler that recycles them on the main thread. Reads and writes of the entries are guarded
 * by the lock on the LRU map.
 */
package com.d.tilecache;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.Collections;
import java.util.Map;

final class BitmapCache implements TileCache2 {
	RecycleHandler recycleHandler = null;

	private LruBitmapMap lruMap;
	private boolean Hybrid = false;

	private Map<String, Bitmap> synchedMap;

	public BitmapCache(int maxObjs) {
		lruMap = new LruBitmapMap(this, maxObjs);
		synchedMap = Collections.synchronizedMap(lruMap);

		recycleHandler = new RecycleHandler(this, Looper.getMainLooper());
	}

	@Override
	public final Tile2 get(Tile2 tile) {
		if (tile == null)
			return null;
		String key = tile.key;
		if (key == null)
			return null;

		Bitmap b = null;
		synchronized (lruMap) {
			b = lruMap.get(key);
		}
		// On a hit the cached bitmap is attached to the caller's tile and that same tile is
		// returned; on a miss null is returned instead.
		if (b != null)
			tile.bitmap = b;
		else
			tile = null;

		return tile;
	}

	@Override
	public final void put(Tile2 tile) {

		if (!tile.hasImage())
			return;
		String key = tile.key;
		if (!lruMap.containsKey(key) && tile.bitmap != null) {
			synchronized (lruMap) {
				// For example, maxObjs 20 becomes 40 at the first hybrid tile, and the flag stops
				// later hybrid tiles from doubling it again.
				if (tile.layer == MapLayer.HYBRID && !Hybrid) {
					// The first hybrid tile doubles the cache size, once.
					lruMap.maxSize *= 2;
					Hybrid = true;

				}
				// This is checked again under the lock because another thread may have stored the
				// key after the unlocked check above.
				if (!lruMap.containsKey(key))
					lruMap.put(key, tile.bitmap);

			}
		}
	}

	@Override
	public final boolean contains(Tile2 tile) {
		return lruMap.containsKey(tile.key);
	}

	@Override
	public final void remove(Tile2 tile) {
		synchronized (lruMap) {
			Bitmap b = lruMap.remove(tile.key);
			recycleHandler.queueRecycle(b);
		}
	}

	public final void clearCache() {
		synchronized (lruMap) {
			// Unlike eviction and remove, clearing recycles each bitmap at once on the calling
			// thread.
			for (Bitmap b : lruMap.values())
				if (b != null)
					b.recycle();
			lruMap.clear();
		}
	}

	@Override
	public final void clear() {
		this.clearCache();
	}

	@Override
	public final void close() {
		this.clearCache();
	}

	@Override
	public final void release() {
		this.clearCache();
	}

};
