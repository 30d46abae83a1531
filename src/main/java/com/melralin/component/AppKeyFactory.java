/*
 * Supplies the app key string by calling the static AppModule.provideAppKey on each get(), and
 * throws NullPointerException if that returns null. DaggerAppComponent wraps this factory in
 * DoubleCheck, so the call runs once per app component.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppKeyFactory implements Factory<String> {
  private final AppModule appModule;

  @Override
  public final String get() {  
    String provided =
        AppModule.provideAppKey();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppKeyFactory(AppModule appModule) {  
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<String> create(AppModule appModule) {  
      return new AppKeyFactory(appModule);
  }
}
