/*
 * Injects a PaymentController from its provider into a StickerPackListActivity, asking the
 * provider anew on each injectMembers call.
 */
package com.melralin.ui.activities;

import com.melralin.services.PaymentController;

public final class StickerPackListMembersInjector implements dagger.MembersInjector<StickerPackListActivity> {
  private final javax.inject.Provider<PaymentController> provider;

  public static dagger.MembersInjector<StickerPackListActivity> create(javax.inject.Provider<PaymentController> provider) {
    return new StickerPackListMembersInjector(provider);
  }

  public final void injectMembers(StickerPackListActivity instance) {
      // A null activity is rejected with NullPointerException before the provider is consulted.
      if (instance == null) {
          throw new NullPointerException("Cannot inject members into a null reference");
      }
      instance.m = provider.get();
  }

  private StickerPackListMembersInjector(javax.inject.Provider<PaymentController> provider) {
    // This null check on provider only runs when assertions are enabled.
    assert provider != null;
    this.provider = provider;
  }
}
