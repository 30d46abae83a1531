/*
 * Completion handler for one service's details request. On success it stores the returned
 * invocationUrl through the loader. On either outcome it removes the id from pendingDetails and
 * sets isLoadingAsset to false.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.o.model.StoreApp;
import com.melralin.o.model.StoreContent;
import com.melralin.o.network.BundleCallback;

final class ServiceDetailsCallback implements BundleCallback {
    final StoreApp service;
    final ServicesAssetsLoader manager;

    ServiceDetailsCallback(ServicesAssetsLoader manager, StoreApp service) {
        this.manager = manager;
        this.service = service;
    }

    @Override
    public final void onSuccess(StoreContent content) {
        StoreContent details = content;
        AppLog.logDebug("%sSuccessfully loaded details of service %s", this.manager.logPrefix, details.toString());
        this.manager.storeServiceDetails(this.service, details.invocationUrl);
        this.manager.pendingDetails.remove(this.service.getItemId());
        // Removing the id from the persisted services_to_update set stops ServicesLoadTask from
        // queuing these details again on a later run.
        ServiceUtils.removeFromStringSet(Alaskaki.getPreferences(), this.service.getItemId(), "services_to_update");
        this.manager.isLoadingAsset.set(Boolean.valueOf(false));
    }

    @Override
    public final void onError(int errorCode) {
        AppLog.logError("%sDetails for service id=%s failed to load with errorCode=%d", this.manager.logPrefix, this.service.getItemId(), Integer.valueOf(errorCode));
        // The services_to_update entry is kept on error, so a later load can queue these details
        // again.
        this.manager.pendingDetails.remove(this.service.getItemId());
        this.manager.isLoadingAsset.set(Boolean.valueOf(false));
    }
}
