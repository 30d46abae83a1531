/*
 * Builds a new Store for the list screen on every get(). Each Store is seeded with a fresh initial
 * ViewState from ViewStateBuilder, a new StateReducer, and the executor that the given provider
 * returns at that moment.
 */
package com.melralin.component;

import com.melralin.ui.actions.Analytics;
import com.melralin.ui.reducer.StateReducer;
import com.melralin.ui.state.ViewState;
import com.melralin.ui.state.ViewStateBuilder;
import com.melralin.ui.store.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<Store<ViewState, Analytics>> {
  private final ScopeModule scopeModule;

  private final Provider<Executor> executorProvider;

  @Override
  public final Store<ViewState, Analytics> get() {
    // In DaggerActivityComponent this provider reads the app component's serial executor. With
    // DaggerAppComponent behind it, every Store shares that one executor.
    Executor uiExecutor = executorProvider.get();
    Store<ViewState, Analytics> provided =
        new Store<ViewState, Analytics>(new ViewStateBuilder().build(), new StateReducer(), uiExecutor);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when Java assertions are enabled. With them off, a null provider fails at
   * get() instead.
   */
  private PresenterFactory(ScopeModule scopeModule, Provider<Executor> executorProvider) {  
    assert scopeModule != null;
    this.scopeModule = scopeModule;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  public static Factory<Store<ViewState, Analytics>> create(ScopeModule scopeModule, Provider<Executor> executorProvider) {  
      return new PresenterFactory(scopeModule, executorProvider);
  }
}
