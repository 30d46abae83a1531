/*
 * Builds a new ChatListPresenter on every get() from a Store, a GoodsApi and SharedPreferences,
 * each pulled from its provider at that moment. The Store and GoodsApi providers do not cache in
 * DaggerActivityComponent, so each presenter gets its own Store and GoodsApi while sharing the app
 * component's preferences.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import com.melralin.o.network.GoodsApi;
import com.melralin.ui.actions.Analytics;
import com.melralin.ui.presenter.ChatListPresenter;
import com.melralin.ui.state.ViewState;
import com.melralin.ui.store.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory<ChatListPresenter> {
  private final ScopeModule scopeModule;

  private final Provider<Store<ViewState, Analytics>> storeProvider;

  private final Provider<GoodsApi> goodsApiProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  @Override
  public final ChatListPresenter get() {  
    ChatListPresenter provided =
        new ChatListPresenter(storeProvider.get(), goodsApiProvider.get(), preferencesProvider.get());
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when Java assertions are enabled. With them off, a null provider fails
   * with NullPointerException at get() instead.
   */
  private ViewModelFactory(ScopeModule scopeModule, Provider<Store<ViewState, Analytics>> storeProvider, Provider<GoodsApi> goodsApiProvider, Provider<SharedPreferences> preferencesProvider) {  
    assert scopeModule != null;
    this.scopeModule = scopeModule;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert goodsApiProvider != null;
    this.goodsApiProvider = goodsApiProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<ChatListPresenter> create(ScopeModule scopeModule, Provider<Store<ViewState, Analytics>> storeProvider, Provider<GoodsApi> goodsApiProvider, Provider<SharedPreferences> preferencesProvider) {  
      return new ViewModelFactory(scopeModule, storeProvider, goodsApiProvider, preferencesProvider);
  }
}
