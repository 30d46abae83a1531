/*
 * Static provider methods that the app-level factories call for app-wide objects. Four of them
 * pass through static getters on Alaskaki or StickerUrls. The two executor methods build a new
 * executor on every call, so callers must cache the result to get one shared executor.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import com.melralin.Alaskaki;
import com.melralin.model.UserDataModel;
import com.melralin.o.cache.StickerUrls;
import com.melralin.telemetry.EventTracker;
import com.melralin.ui.store.HandlerExecutor;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppModule {

    private final Alaskaki app;

    public AppModule(final Alaskaki app) {
        this.app = app;
    }

    public static EventTracker provideSettings()
    {
        return Alaskaki.getEventTracker();
    }


    public static UserDataModel provideStore()
    {
        return Alaskaki.getAdsModel();
    }

    public static Executor provideThreadPool()
    {
        // With no core threads and a 0-second keep-alive, idle threads exit right away. Threads
        // beyond the first start only once the queue of 5 is full, up to 3. With 3 threads running
        // and 5 tasks waiting, an extra task is rejected with RejectedExecutionException.
        return new ThreadPoolExecutor(0, 3, 0L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(5));
    }

    public static Executor provideSerialExecutor()
    {
        final HandlerExecutor executor = new HandlerExecutor();
        // The executor is started before it is returned, so each call to this method starts a
        // separate HandlerExecutor.
        executor.start();
        return executor;
    }

    public static SharedPreferences providePreferences()
    {
        return Alaskaki.getPreferences();
    }

    public static String provideAppKey()
    {
        return StickerUrls.getBangoHostedUrl();
    }

}
