/*
 * Supplies a PaymentController from PaymentController.getInstance, passing the activity held by
 * the BuilderModule. DaggerActivityComponent wraps this factory in DoubleCheck, so the call runs
 * at most once per activity component.
 */
package com.melralin.component;

import android.content.Context;

import com.melralin.services.PaymentController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<PaymentController> {
  private final BuilderModule builderModule;

  @Override
  public final PaymentController get() {  
    PaymentController provided =
            PaymentController.getInstance((Context) builderModule.mainComponent);
    return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ContextFactory(BuilderModule builderModule) {
    assert builderModule != null;
    this.builderModule = builderModule;
  }

  public static Factory<PaymentController> create(BuilderModule builderModule) {
      return new ContextFactory(builderModule);
  }
}
