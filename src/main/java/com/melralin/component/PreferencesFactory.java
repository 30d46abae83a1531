/*
 * Supplies SharedPreferences by calling the static AppModule.providePreferences on each get(), and
 * rejects a null result with NullPointerException. DaggerAppComponent wraps this factory in
 * DoubleCheck, so the call runs once per app component.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule appModule;

  @Override
  public final SharedPreferences get() {  
    SharedPreferences provided =
        AppModule.providePreferences();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private PreferencesFactory(AppModule appModule) {  
    // Checked only when Java assertions are enabled.
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<SharedPreferences> create(AppModule appModule) {  
      return new PreferencesFactory(appModule);
  }
}
