/*
 * Starts from reset() values and produces one TlsUrlLoader per build() call from the current
 * settings.
 */
package com.melralin.component;

import com.melralin.bali.ui.main.base.WatchedActivity;
import com.melralin.util.LoadPriority;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.TlsUrlLoader;

/**
 * Collects cache settings and load priority for a {@link QueuedUrlLoader} bound to a
 * {@link WatchedActivity}.
 */
public final class CacheConfigBuilder {

    private final WatchedActivity activity;
    private boolean cacheEnabled;

    private int maxAge;

    /**
     * Public with no setter, so callers assign it directly; reset() restores MEDIUM.
     */
    public LoadPriority unit;

    protected CacheConfigBuilder(final WatchedActivity component) {
        this.activity = component;
        // Running reset() here means a new builder starts with caching off, maxAge -1 and MEDIUM
        // priority.
        this.reset(); // set initial caching characteristics
    }

    public CacheConfigBuilder withDefaults()
    {
        cacheEnabled = true;
        // 7*24*60*60 = 604800, the number of seconds in seven days. The priority is left
        // unchanged.
        maxAge = 7 * 24 * 60 * 60;
        return this;
    }

    public CacheConfigBuilder reset() {
        cacheEnabled = false;
        maxAge = -1;
        unit = LoadPriority.MEDIUM;
        return this;
    }

    public QueuedUrlLoader build() {
        // The activity fills both of the loader's first two parameters. Settings changed later do
        // not affect loaders already built.
        return new TlsUrlLoader(activity, activity, cacheEnabled, maxAge, unit);
    }
}
