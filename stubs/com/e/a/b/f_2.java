// Stands for the image loader (Universal Image Loader's ImageLoader) under the shortened name the
// code uses. It hands each call on to the served com.nostra13.universalimageloader ImageLoader.
package com.e.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class f_2 {
    private static volatile f_2 instance;
    final ImageLoader a;

    private f_2(ImageLoader loader) {
        this.a = loader;
    }

    /** getInstance() */
    public static f_2 a() {
        if (instance == null) {
            synchronized (f_2.class) {
                if (instance == null) {
                    instance = new f_2(ImageLoader.getInstance());
                }
            }
        }
        return instance;
    }

    /** init(ImageLoaderConfiguration) */
    public synchronized void a(g_2 configuration) {
        a.init(configuration.a);
    }

    /** displayImage(String, ImageView) */
    public void a(String uri, ImageView imageView) {
        a.displayImage(uri, imageView);
    }

    /** displayImage(String, ImageView, DisplayImageOptions) */
    public void a(String uri, ImageView imageView, DisplayImageOptions options) {
        a.displayImage(uri, imageView, options);
    }

    /** displayImage(String, ImageView, ImageLoadingListener) */
    public void a(String uri, ImageView imageView, ImageLoadingListener listener) {
        a.displayImage(uri, imageView, listener);
    }

    /** cancelDisplayTask(ImageView) */
    public void a(ImageView imageView) {
        a.cancelDisplayTask(imageView);
    }

    /** clearMemoryCache() */
    public void c() {
        a.clearMemoryCache();
    }

    /** clearDiskCache() */
    public void d() {
        a.clearDiskCache();
    }
}
