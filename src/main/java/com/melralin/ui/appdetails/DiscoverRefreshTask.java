/*
 * Copies the ads model's internal-build flag into the owning ServicesFragment's loadingState, and
 * when that flag is true, calls the fragment's static disableNewShopFrontBadge.
 */
package com.melralin.ui.appdetails;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class DiscoverRefreshTask extends ObservableMonitor {
    final ServicesFragment owner;

    DiscoverRefreshTask(ServicesFragment servicesFragment) {
        this.owner = servicesFragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        this.owner.loadingState.set(Boolean.valueOf(Alaskaki.getAdsModel().isInternalBuild()));
        // The decision reads back the value just stored in loadingState.
        if (this.owner.loadingState.get2().booleanValue()) {
            ServicesFragment.disableNewShopFrontBadge();
            return;
        }
    }
}
