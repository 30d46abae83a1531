// Stands for the image loader's fuzzy memory-cache key comparator (from Universal Image Loader's
// MemoryCacheUtils) under the shortened name the code uses: keys of one image uri compare equal.
package com.e.a.c;

import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.Comparator;

public class g implements Comparator<String> {
    private final Comparator<String> comparator = MemoryCacheUtils.createFuzzyKeyComparator();

    @Override
    public int compare(String key1, String key2) {
        return comparator.compare(key1, key2);
    }
}
