package com.melralin.component;

import com.melralin.bali.ui.main.base.WatchedActivity;

public class BuilderModule {

    /**
     * When the user last touched the app (System.currentTimeMillis), as Alaskaki.touch records it.
     */
    public static long lastTouched;

    /**
     * Read directly by ContextFactory, which casts it to Context.
     */
    final WatchedActivity mainComponent;

    public BuilderModule(final WatchedActivity component) {
        this.mainComponent = component;
    }

    public final CacheConfigBuilder newBuilder()
    {
        return new CacheConfigBuilder(mainComponent);
    }
}
