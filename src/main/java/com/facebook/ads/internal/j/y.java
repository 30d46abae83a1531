/*
 * Wraps a source Bitmap with an s held as a p; all instances share one fixed thread pool sized to
 * the processor count.
 */
package com.facebook.ads.internal.j;

import android.graphics.Bitmap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class y {
    static final int a = Runtime.getRuntime().availableProcessors();
    static final ExecutorService b = Executors.newFixedThreadPool(a);
    private static volatile boolean f = true;
    Bitmap d;
    final Bitmap c;
    final p e;

    public y(Bitmap source) {
        this.c = source;
        this.e = new s();
    }
}
