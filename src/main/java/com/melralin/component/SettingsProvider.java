/*
 * Reads the EventTracker from the AppComponent captured from the builder at construction. Each
 * get() asks the component again and turns a null into NullPointerException with a fixed message.
 */
package com.melralin.component;

import com.melralin.telemetry.EventTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class SettingsProvider implements Factory<EventTracker> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  SettingsProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    // Captured once, so the builder's appComponent must be set before DaggerActivityComponent is
    // constructed.
    this.component = builder.appComponent;
  }

  @Override
  public EventTracker get() {  
    return Preconditions.checkNotNull(component.getSettings(), "Cannot return null from a non-@Nullable component method");
  }

}
