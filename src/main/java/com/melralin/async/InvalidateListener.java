/*
 * Forwards a source's invalidation to its owning Computed, which decides whether to recompute or
 * notify.
 */
package com.melralin.async;

final class InvalidateListener implements Observer {

    final Computed owner;

    InvalidateListener(Computed owner) {
        this.owner = owner;
    }

    @Override
    public final void onInvalidated() {
        owner.refreshIfChanged();
    }

}
