/*
 * LRU map of bitmaps for BitmapCache; access order (the third constructor argument, true) makes
 * each get mark an entry as recent.
 */
package com.d.tilecache;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruBitmapMap extends LinkedHashMap<String, Bitmap> {
  final BitmapCache owner;

  protected int maxSize = 20;

  public LruBitmapMap(BitmapCache owner, int size) {
    super(size, .6f, true);
    this.owner = owner;
    this.maxSize = size;
  }

  @Override
  protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
    boolean result = false;
    // After a put that leaves more than maxSize entries, the least recently used entry is dropped
    // and its bitmap is queued for recycling.
    if (size() > (maxSize)) {
      Bitmap r = eldest.getValue();
      owner.recycleHandler.queueRecycle(r);
      result = true;
    }
    return result;
  }
}
