/*
 * Hands out a new CacheConfigBuilder on every get() by calling newBuilder on the held
 * BuilderModule, and throws NullPointerException if the result is null. DaggerActivityComponent
 * does not cache this factory, so each consumer gets its own builder in reset state.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuilderFactory implements Factory<CacheConfigBuilder> {
  private final BuilderModule builderModule;

  @Override
  public final CacheConfigBuilder get() {  
    CacheConfigBuilder provided =
        builderModule.newBuilder();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private BuilderFactory(BuilderModule builderModule) {  
    assert builderModule != null;
    this.builderModule = builderModule;
  }

  public static Factory<CacheConfigBuilder> create(BuilderModule builderModule) {  
      return new BuilderFactory(builderModule);
  }
}
