/*
 * Supplies the UserDataModel by calling the static AppModule.provideStore on each get(), and
 * rejects null with NullPointerException. DaggerAppComponent caches the result through
 * DoubleCheck.
 */
package com.melralin.component;

import com.melralin.model.UserDataModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreFactory implements Factory<UserDataModel> {
  private final AppModule appModule;

  @Override
  public final UserDataModel get() {  
    UserDataModel provided =
        AppModule.provideStore();
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private StoreFactory(AppModule appModule) {  
    assert appModule != null;
    this.appModule = appModule;
  }

  public static Factory<UserDataModel> create(AppModule appModule) {  
      return new StoreFactory(appModule);
  }
}
