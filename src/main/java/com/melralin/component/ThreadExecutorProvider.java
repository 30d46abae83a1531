/*
 * Reads the work executor from the AppComponent captured at construction and throws
 * NullPointerException on null. Repeated get() calls return whatever the component returns, which
 * is one shared pool when DaggerAppComponent is behind it.
 */
package com.melralin.component;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

final class ThreadExecutorProvider implements Factory<Executor> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  ThreadExecutorProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = builder.appComponent;
  }

  @Override
  public Executor get() {  
    return Preconditions.checkNotNull(component.getWorkExecutor(), "Cannot return null from a non-@Nullable component method");
  }

}
