/*
 * Adapts the app component's serial executor for the activity graph. The AppComponent is captured
 * once, from the builder at construction time, and every get() asks it again, throwing
 * NullPointerException if it returns null.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

final class ExecutorProvider implements Factory<Executor> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  ExecutorProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    // If appComponent is null here, the failure comes later, as a NullPointerException inside
    // get().
    this.component = builder.appComponent;
  }

  @Override
  public Executor get() {  
    return Preconditions.checkNotNull(component.getSerialExecutor(), "Cannot return null from a non-@Nullable component method");
  }

}
