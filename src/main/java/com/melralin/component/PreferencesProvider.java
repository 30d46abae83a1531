/*
 * Reads SharedPreferences from the AppComponent that the builder held when this provider was
 * constructed. Every get() asks that component again, so caching depends on the component's own
 * implementation.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class PreferencesProvider implements Factory<SharedPreferences> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  PreferencesProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    // Captured once; replacing builder.appComponent afterward does not change what get() returns.
    this.component = builder.appComponent;
  }

  @Override
  public SharedPreferences get() {  
    return Preconditions.checkNotNull(component.getPreferences(), "Cannot return null from a non-@Nullable component method");
  }

}
