/*
 * Drives asset loading one step per check. While a fetch is in flight it waits. Otherwise it
 * fetches details for one pending service, or, once no details are pending, starts one pending
 * icon download. When nothing is left it clears the pending maps, invalidates the shown list and
 * reports done. The loader's isLoadingAsset flag acts as a shared lock: it is set here when a
 * fetch starts and cleared by the download callbacks. Returning false keeps the monitor waiting;
 * returning true ends it.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.o.model.StoreApp;
import com.melralin.o.network.BundleFetcher;

import java.util.Iterator;

final class LoadServiceAssetsMonitor extends ConditionMonitor {



    final ServicesAssetsLoader servicesLoader;

    LoadServiceAssetsMonitor(ServicesAssetsLoader loader) {
        servicesLoader = loader;
    }

    @Override
    protected final boolean checkDone() throws ObservableException {
        BbmLog.logDebug("%sRun LoadServiceAssetsMonitor", servicesLoader.logPrefix);
        boolean result = false;

        if (servicesLoader.isLoadingAsset.get2()) {
            result = false;
            BbmLog.logDebug("%sLoad Service assets waiting to load asset", servicesLoader.logPrefix);
        } else {
            // Details come before icons, and only the first pending entry is fetched on each call.
            Iterator<StoreApp> it = servicesLoader.pendingDetails.values().iterator();
            if (it.hasNext()) {
                StoreApp serviceItem = it.next();
                BbmLog.logDebug("%sLoad details for service id= %s", servicesLoader.logPrefix, serviceItem.getItemId());
                BundleFetcher.fetchBundle(servicesLoader.iconDownloader, serviceItem.getItemId(),
                        new ServiceDetailsCallback(servicesLoader, serviceItem));
                servicesLoader.isLoadingAsset.setValue(true);
                result = false;
            } else {
                boolean hasMissingResource = false;
                // While the list is on screen and still waiting for the services path, icon
                // loading is held back and the monitor keeps running.
                if (servicesLoader.servicesShown.get2() && servicesLoader.waitingForPath.get2()) {
                    //do not load missing assets if the user is still waiting for the service response
                    hasMissingResource = true;
                    BbmLog.logDebug("%sThe services are shown, wait to update missing services assets later", servicesLoader.logPrefix);

                } else {
                    for (Iterator<String> iterator = servicesLoader.pendingIcons.keySet().iterator(); iterator.hasNext(); ) {
                        String serviceId = iterator.next();
                        StoreApp serviceItem = servicesLoader.pendingIcons.get(serviceId);
                        // loadServiceIcon returns false for a null item or an empty or malformed
                        // URL. The loop then tries the next entry, and such entries are dropped by
                        // the clear below once no download starts.
                        if (servicesLoader.loadServiceIcon(serviceItem)) {
                            servicesLoader.isLoadingAsset.setValue(true);
                            return false;
                        }
                    }
                }
                if (hasMissingResource) {
                    result = false;
                } else {
                    // Reached only when no detail is pending and no icon download could be
                    // started.
                    servicesLoader.pendingIcons.clear();
                    servicesLoader.pendingDetails.clear();
                    BbmLog.logDebug("%sFinish loading the details and icons of services. The details saved are %s", servicesLoader.logPrefix,
                            Alaskaki.getSettings().servicesDetails());
                    // The shown list is computed again with the icons and details now saved.
                    if (servicesLoader.servicesListRef.get() != null) {
                        servicesLoader.servicesListRef.get().cache.invalidate();
                    }
                    result = true;
                }
            }
        }

        return result;

    }
}
