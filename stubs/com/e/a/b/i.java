// Stands for the image loader configuration builder (Universal Image Loader's
// ImageLoaderConfiguration.Builder) under the shortened name the code uses. The code reads and
// fills its fields directly; g_2 hands them to the served library's builder.
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

public class i {
    /** application context */
    public Context b;
    /** task executor */
    public Executor c;
    /** task executor for cached images */
    public Executor d;
    /** c was set by the caller */
    public boolean e;
    /** d was set by the caller */
    public boolean f;
    /** thread pool size */
    public int g = 3;
    /** thread priority */
    public int h_3 = Thread.NORM_PRIORITY - 2;
    /** deny caching several sizes of one image in memory */
    public boolean i;
    /** tasks processing order */
    public QueueProcessingType j = QueueProcessingType.FIFO;
    /** memory cache size */
    public int k;
    /** disk cache size */
    public long l;
    /** disk cache file count */
    public int m;
    /** memory cache */
    public MemoryCache n;
    /** disk cache */
    public DiskCache o;
    /** disk cache file name generator */
    public FileNameGenerator p;
    /** image downloader */
    public ImageDownloader q;
    /** image decoder */
    public ImageDecoder r;
    /** default display options */
    public DisplayImageOptions s;
    /** write debug logs */
    public boolean t;

    public i(Context context) {
        this.b = context.getApplicationContext();
    }
}
