/*
 * Reads the UserDataModel from the AppComponent captured at construction and rejects null with
 * NullPointerException. Nothing is cached here; every get() asks the component again.
 */
package com.melralin.component;

import com.melralin.model.UserDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

final class StoreProvider implements Factory<UserDataModel> {
  final DaggerActivityComponent activityComponent;

  final ActivityComponentBuilder builder;

  private final AppComponent component;

  StoreProvider(DaggerActivityComponent activityComponent, ActivityComponentBuilder builder) {  
    this.activityComponent = activityComponent;
    this.builder = builder;
    this.component = builder.appComponent;
  }

  @Override
  public UserDataModel get() {  
    return Preconditions.checkNotNull(component.getStore(), "Cannot return null from a non-@Nullable component method");
  }

}
