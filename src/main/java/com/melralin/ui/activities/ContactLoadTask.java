/*
 * Exposes the partner-app loader's current state as a Computed value for
 * SendContactInfoToPartnerAppActivity. compute returns loader.getState(), and any
 * ObservableException it throws passes on to the caller of compute.
 */
package com.melralin.ui.activities;

import com.melralin.d.lists.PartnerAppManager;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ContactLoadTask extends Computed {
    final SendContactInfoToPartnerAppActivity activity;
    final PartnerAppManager loader;

    ContactLoadTask(SendContactInfoToPartnerAppActivity activity, PartnerAppManager loader) {
        super((byte) 0);
        this.activity = activity;
        this.loader = loader;
        return;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return this.loader.getState();
    }
}
