/*
 * Builds a new GoodsApi on every get() from four inputs, each pulled from its provider at call
 * time: the app key, a loader made by building a fresh CacheConfigBuilder, the work executor and
 * the event tracker. Nothing is cached here, so two get() calls yield two GoodsApi instances with
 * separate loaders.
 */
package com.melralin.component;

import com.melralin.o.network.GoodsApi;
import com.melralin.telemetry.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<GoodsApi> {
  private final ScopeModule scopeModule;

  private final Provider<String> stringProvider;

  private final Provider<CacheConfigBuilder> cacheConfigBuilderProvider;

  private final Provider<Executor> threadPoolProvider;

  private final Provider<EventTracker> eventTrackerProvider;

  @Override
  public final GoodsApi get() {  
    String appKey = stringProvider.get();
    // build() is called without withDefaults(), so the loader gets the reset() settings: caching
    // off, maxAge -1, MEDIUM priority. A caller that wants caching must configure a builder before
    // it is built.
    CacheConfigBuilder builder = cacheConfigBuilderProvider.get();
    // With DaggerAppComponent behind it, this is the shared pool of at most 3 threads and 5 queued
    // tasks, so every GoodsApi from one app component competes for it.
    Executor threads = threadPoolProvider.get();
    EventTracker tracker = eventTrackerProvider.get();
    GoodsApi provided =
            new GoodsApi(appKey, builder.build(), threads, tracker);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when Java assertions are enabled. With them off, a null provider fails
   * with NullPointerException at get().
   */
  private RepositoryFactory(ScopeModule scopeModule, Provider<String> stringProvider, Provider<CacheConfigBuilder> cacheConfigBuilderProvider, Provider<Executor> threadPoolProvider, Provider<EventTracker> eventTrackerProvider) {
    assert scopeModule != null;
    this.scopeModule = scopeModule;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
    assert cacheConfigBuilderProvider != null;
    this.cacheConfigBuilderProvider = cacheConfigBuilderProvider;
    assert threadPoolProvider != null;
    this.threadPoolProvider = threadPoolProvider;
    assert eventTrackerProvider != null;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  public static Factory<GoodsApi> create(ScopeModule scopeModule, Provider<String> stringProvider, Provider<CacheConfigBuilder> cacheConfigBuilderProvider, Provider<Executor> threadPoolProvider, Provider<EventTracker> eventTrackerProvider) {
      return new RepositoryFactory(scopeModule, stringProvider, cacheConfigBuilderProvider, threadPoolProvider, eventTrackerProvider);
  }
}
