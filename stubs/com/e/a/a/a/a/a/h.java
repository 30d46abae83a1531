// Stands for the image loader's disk cache (Universal Image Loader's LruDiskCache) under the
// shortened name the code uses; with no size given, the cache size is unlimited.
package com.e.a.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;

public class h extends LruDiskCache {

    public h(File cacheDir, FileNameGenerator fileNameGenerator) throws IOException {
        super(cacheDir, fileNameGenerator, 0L);
    }
}
