package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

/**
 * Calls the static AppModule.provideSerialExecutor on each get(), which starts a new
 * HandlerExecutor every time. DaggerAppComponent's DoubleCheck caching keeps it to one per app
 * component.
 */
public final class UiExecutorFactory implements Factory<Executor> {
  private final AppModule appModule;

  @Override
  public final Executor get() {  
    Executor provided =
        AppModule.provideSerialExecutor();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private UiExecutorFactory(AppModule appModule) {  
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<Executor> create(AppModule appModule) {  
      return new UiExecutorFactory(appModule);
  }
}
