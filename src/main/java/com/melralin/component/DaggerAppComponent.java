/*
 * Implements AppComponent over one AppModule. Each of the six objects comes from a factory wrapped
 * in DoubleCheck, so it is created on the first getter call and the same instance is returned
 * afterward, including when getters are called from different threads. Construction only wires the
 * providers and creates none of the objects.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import com.melralin.model.UserDataModel;
import com.melralin.telemetry.EventTracker;

import dagger.internal.DoubleCheck;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<EventTracker> eventTrackerProvider;

  private Provider<UserDataModel> userDataModelProvider;

  private Provider<Executor> workExecutorProvider;

  private Provider<Executor> serialExecutorProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<String> appKeyProvider;

  public DaggerAppComponent(AppComponentBuilder builder, byte unused) {
    this(builder);
  }

  private DaggerAppComponent(AppComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty builder. Set appModule on it before passing it to the public constructor.
   */
  public static AppComponentBuilder builder() {  
    return new AppComponentBuilder((byte) 0);
  }

  /**
   * Initialization is lazy: no AppModule method runs until the matching getter is first called.
   */
  private void initialize(final AppComponentBuilder builder) {  
    this.eventTrackerProvider = DoubleCheck.provider(SettingsFactory.create(builder.appModule));
    this.userDataModelProvider = DoubleCheck.provider(StoreFactory.create(builder.appModule));
    // Caching matters most for the executors. Without DoubleCheck, every getWorkExecutor call
    // would build another thread pool and every getSerialExecutor call would start another
    // HandlerExecutor.
    this.workExecutorProvider = DoubleCheck.provider(ThreadPoolFactory.create(builder.appModule));
    this.serialExecutorProvider = DoubleCheck.provider(UiExecutorFactory.create(builder.appModule));
    this.preferencesProvider = DoubleCheck.provider(PreferencesFactory.create(builder.appModule));
    this.appKeyProvider = DoubleCheck.provider(AppKeyFactory.create(builder.appModule));
  }

  /**
   * Each getter returns the memoized instance. A null from the module surfaces here as
   * NullPointerException on the first call.
   */
  @Override
  public EventTracker getSettings() {  
    return eventTrackerProvider.get();
  }

  @Override
  public UserDataModel getStore() {  
    return userDataModelProvider.get();
  }

  @Override
  public Executor getWorkExecutor() {  
    return workExecutorProvider.get();
  }

  @Override
  public Executor getSerialExecutor() {  
    return serialExecutorProvider.get();
  }

  @Override
  public SharedPreferences getPreferences() {  
    return preferencesProvider.get();
  }

  @Override
  public String getAppKey() {  
    return appKeyProvider.get();
  }

}
