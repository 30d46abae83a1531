package com.melralin.component;

import com.melralin.bali.ui.main.base.WatchedActivity;

public class BuilderModule {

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
