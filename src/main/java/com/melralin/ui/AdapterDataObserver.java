/*
 * Relays data-set events from the wrapped adapter. Each event empties the deferred-bind queue,
 * then revalidates and rebinds live cells through updateViews, then notifies the observers
 * registered on the wrapping adapter.
 */
package com.melralin.ui;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {
    final AnimatedRecyclingAdapter wrapper;

    AdapterDataObserver(final AnimatedRecyclingAdapter wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onChanged() {
        this.wrapper.pendingViews.clear();
        this.wrapper.updateViews();
        super.onChanged();
        this.wrapper.observable.notifyChanged();
    }

    @Override
    public final void onInvalidated() {
        this.wrapper.pendingViews.clear();
        this.wrapper.updateViews();
        super.onInvalidated();
        this.wrapper.observable.notifyInvalidated();
    }
}
