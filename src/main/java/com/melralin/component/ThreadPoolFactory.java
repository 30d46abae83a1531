/*
 * Calls the static AppModule.provideThreadPool on each get(), which builds a new pool every time.
 * DoubleCheck in DaggerAppComponent keeps it to one pool per app component.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class ThreadPoolFactory implements Factory<Executor> {
  private final AppModule appModule;

  @Override
  public final Executor get() {  
    Executor provided =
        AppModule.provideThreadPool();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ThreadPoolFactory(AppModule appModule) {  
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<Executor> create(AppModule appModule) {  
      return new ThreadPoolFactory(appModule);
  }
}
