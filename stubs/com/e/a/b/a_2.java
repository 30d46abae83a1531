// Stands for the image loader's default configuration factory (Universal Image Loader's
// DefaultConfigurationFactory) under the shortened name the code uses; it hands on to it.
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.concurrent.Executor;

public class a_2 {

    /** createExecutor(int, int, QueueProcessingType) */
    public static Executor a(int threadPoolSize, int threadPriority, QueueProcessingType type) {
        return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority, type);
    }

    /** createDiskCache(Context, FileNameGenerator, long, int) */
    public static DiskCache a(Context context, FileNameGenerator generator, long cacheSize, int fileCount) {
        return DefaultConfigurationFactory.createDiskCache(context, generator, cacheSize, fileCount);
    }
}
