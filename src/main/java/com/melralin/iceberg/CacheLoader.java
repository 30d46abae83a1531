/*
 * Reads cached results from the given file on the executor, then posts CacheLoadCompletion to the
 * cache's callback scheduler to apply them.
 */
package com.melralin.iceberg;

import java.io.File;

final class CacheLoader implements Runnable {
    final EnhancementCache cache;
    final File file;

    CacheLoader(EnhancementCache cache, File file) {
        this.cache = cache;
        this.file = file;
    }

    @Override
    public final void run() {
        IcebergResultMap results = new IcebergResultMap(this.file);
        this.cache.callbackRunner.post(new CacheLoadCompletion(this, results));
    }

}
