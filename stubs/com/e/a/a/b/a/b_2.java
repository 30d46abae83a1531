// Stands for the image loader's memory cache (Universal Image Loader's LruMemoryCache) under the
// shortened name the code uses.
package com.e.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class b_2 extends LruMemoryCache {

    public b_2(int maxSize) {
        super(maxSize);
    }
}
