/*
 * LRU cache of Drawables keyed by Dimensions, capped at 10 entries.
 */
package com.google.android.gms.cipher;

import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

public final class DrawableCache extends LruCache<Dimensions, Drawable> {
  public DrawableCache() {
    super(10);
  }
}
