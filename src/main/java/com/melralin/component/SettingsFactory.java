/*
 * Supplies the EventTracker by calling the static AppModule.provideSettings on each get(), and
 * throws NullPointerException on a null result. DoubleCheck in DaggerAppComponent makes that call
 * happen once per app component.
 */
package com.melralin.component;

import com.melralin.telemetry.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<EventTracker> {
  private final AppModule appModule;

  @Override
  public final EventTracker get() {  
    EventTracker provided =
        AppModule.provideSettings();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private SettingsFactory(AppModule appModule) {  
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<EventTracker> create(AppModule appModule) {  
      return new SettingsFactory(appModule);
  }
}
