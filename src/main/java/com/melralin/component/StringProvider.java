/*
 * Reads the app key from the captured AppComponent on each get() and throws NullPointerException
 * if the key is null.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class StringProvider implements Factory<String> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  StringProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    // Captured once; a null component makes get() fail with NullPointerException.
    this.component = builder.appComponent;
  }

  @Override
  public String get() {  
    return Preconditions.checkNotNull(component.getAppKey(), "Cannot return null from a non-@Nullable component method");
  }

}
