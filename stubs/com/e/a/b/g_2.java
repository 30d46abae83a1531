// Stands for the image loader configuration (Universal Image Loader's ImageLoaderConfiguration)
// under the shortened name the code uses; it builds the served library's configuration from the
// builder's fields and holds it in a, which callers hand to ImageLoader.init.
package com.e.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class g_2 {
    public final ImageLoaderConfiguration a;

    public g_2(i builder, byte unused) {
        final ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
                .threadPoolSize(builder.g)
                .threadPriority(builder.h_3)
                .tasksProcessingOrder(builder.j);
        if (builder.c != null) {
            real.taskExecutor(builder.c);
        }
        if (builder.d != null) {
            real.taskExecutorForCachedImages(builder.d);
        }
        if (builder.i) {
            real.denyCacheImageMultipleSizesInMemory();
        }
        if (builder.n != null) {
            real.memoryCache(builder.n);
        }
        if (builder.o != null) {
            real.diskCache(builder.o);
        }
        if (builder.q != null) {
            real.imageDownloader(builder.q);
        }
        if (builder.r != null) {
            real.imageDecoder(builder.r);
        }
        if (builder.s != null) {
            real.defaultDisplayImageOptions(builder.s);
        }
        if (builder.t) {
            real.writeDebugLogs();
        }
        this.a = real.build();
    }
}
