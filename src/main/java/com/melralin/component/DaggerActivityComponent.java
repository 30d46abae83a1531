/*
 * Wires the objects that one activity's screens need and injects them into the sticker pack list
 * activity and its two fragments. A caller gets an ActivityComponentBuilder from builder(), fills
 * it, then constructs the component; initialize then builds the provider graph once. App-wide
 * objects come from the builder's AppComponent through small delegating providers, and
 * per-activity objects are made by factories over the builder's modules. Only the
 * PaymentController provider caches its result. Each get() on the other per-activity providers
 * builds new objects, so every Store, GoodsApi and ChatListPresenter handed out is fresh.
 */
package com.melralin.component;

import android.content.SharedPreferences;

import com.melralin.model.UserDataModel;
import com.melralin.o.network.GoodsApi;
import com.melralin.services.PaymentController;
import com.melralin.telemetry.EventTracker;
import com.melralin.ui.actions.Analytics;
import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.activities.StickerPackListMembersInjector;
import com.melralin.ui.appdetails.StickerDetailFragment;
import com.melralin.ui.appdetails.StickerDetailsMembersInjector;
import com.melralin.ui.appdetails.StickerPackListFragment;
import com.melralin.ui.appdetails.StickerPackListFragmentMembersInjector;
import com.melralin.ui.presenter.ChatListPresenter;
import com.melralin.ui.state.ViewState;
import com.melralin.ui.store.Store;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class DaggerActivityComponent implements ActivityInjector {
  private Provider<PaymentController> paymentControllerProvider;

  private MembersInjector<StickerPackListActivity> stickerPackListActivityInjector;

  private Provider<Executor> serialExecutorProvider;

  private Provider<Store<ViewState, Analytics>> storeProvider;

  private Provider<String> stringProvider;

  private Provider<CacheConfigBuilder> cacheConfigBuilderProvider;

  private Provider<Executor> threadPoolProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<GoodsApi> goodsApiProvider;

  private Provider<SharedPreferences> preferencesProvider;

  private Provider<ChatListPresenter> chatListPresenterProvider;

  private Provider<UserDataModel> userDataModelProvider;

  private MembersInjector<StickerPackListFragment> stickerPackListFragmentInjector;

  private MembersInjector<StickerDetailFragment> stickerDetailFragmentInjector;

  /**
   * This is the public entry point. appComponent, scopeModule and mainModule must all be set on
   * the builder first, because initialize reads them immediately.
   */
  public DaggerActivityComponent(ActivityComponentBuilder builder, byte unused) {
    this(builder);
  }

  private DaggerActivityComponent(ActivityComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns an empty builder. Only the builder reference itself is asserted non-null at
   * construction, and only when Java assertions are enabled.
   */
  public static ActivityComponentBuilder builder() {  
    return new ActivityComponentBuilder((byte) 0);
  }

  /**
   * Assignment order matters: each factory receives provider fields that earlier lines assigned.
   * Moving a line above its inputs would hand a null provider to that factory.
   */
  private void initialize(final ActivityComponentBuilder builder) {  
    // DoubleCheck memoizes the controller, so every activity injection from this component
    // receives the same instance.
    this.paymentControllerProvider = DoubleCheck.provider(ContextFactory.create(builder.mainModule));
    this.stickerPackListActivityInjector = StickerPackListMembersInjector.create(paymentControllerProvider);
    // The delegating providers copy builder.appComponent at this moment, so later changes to the
    // builder have no effect. A null app component fails only at the first get().
    this.serialExecutorProvider = new ExecutorProvider(this, builder);
    // Each Store gets the app component's serial executor as its executor argument.
    this.storeProvider = PresenterFactory.create(builder.scopeModule, serialExecutorProvider);
    this.stringProvider = new StringProvider(this, builder);
    // Not cached, so the repository factory and the detail fragment injector each get a new
    // builder per get().
    this.cacheConfigBuilderProvider = BuilderFactory.create(builder.mainModule);
    this.threadPoolProvider = new ThreadExecutorProvider(this, builder);
    this.eventTrackerProvider = new SettingsProvider(this, builder);
    // Combines the app key, a loader built from a fresh cache builder, the work executor and the
    // event tracker into a new GoodsApi per get().
    this.goodsApiProvider = RepositoryFactory.create(builder.scopeModule, stringProvider, cacheConfigBuilderProvider, threadPoolProvider, eventTrackerProvider);
    this.preferencesProvider = new PreferencesProvider(this, builder);
    // Each presenter pulls a new Store and a new GoodsApi, plus the preferences from the app
    // component.
    this.chatListPresenterProvider = ViewModelFactory.create(builder.scopeModule, storeProvider, goodsApiProvider, preferencesProvider);
    this.userDataModelProvider = new StoreProvider(this, builder);
    this.stickerPackListFragmentInjector = StickerPackListFragmentMembersInjector.create(chatListPresenterProvider, userDataModelProvider);
    // The detail fragment injector receives the builder provider itself rather than a built
    // loader.
    this.stickerDetailFragmentInjector = StickerDetailsMembersInjector.createInjector(cacheConfigBuilderProvider);
  }

  /**
   * Each inject method forwards to the matching MembersInjector created in initialize.
   */
  @Override
  public void injectStickerPackList(StickerPackListActivity stickerPackListActivity) {  
    stickerPackListActivityInjector.injectMembers(stickerPackListActivity);
  }

  @Override
  public void injectStickerDetail(StickerDetailFragment fragment) {  
    stickerDetailFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectStickerPackListFragment(StickerPackListFragment fragment) {  
    stickerPackListFragmentInjector.injectMembers(fragment);
  }

}
