/*
 * Handles the result of one icon download started by the loader's loadServiceIcon. On success it
 * writes the bytes into the service's icon folder. On either outcome it drops the service from the
 * pending icons and clears the loading flag, so the asset monitor can start its next download.
 */
package com.melralin.services;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.o.model.StoreApp;
import com.melralin.util.LoadCallback;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

final class IconDownloadCallback implements LoadCallback {

    final ServicesAssetsLoader loader;
    final StoreApp serviceItem;
    final URL iconUrl;

    IconDownloadCallback(ServicesAssetsLoader owner, StoreApp service, URL url) {
        loader = owner;
        serviceItem = service;
        iconUrl = url;
    }

    @Override
    public final void onSuccess(byte[] body, Map<String, List<String>> headers) {
        try {
            // Failures to write are only logged; the steps below still run.
            loader.saveIcon(serviceItem.getItemId(), body, iconUrl.toString());
        } catch (IOException e) {
            BbmLog.logError(e, "%sFailed to save icon for service %s by IOE", loader.logPrefix, serviceItem.name);
        } catch (OutOfMemoryError e) {
            BbmLog.logError(e, "%sFailed to save icon for service %s by OOM", loader.logPrefix, serviceItem.name);
            Alaskaki.getEventTracker().countOutOfMemory();
        }

        // This runs whether or not the save worked, so an icon that failed to save is not retried
        // in this round. The service id is also taken out of the saved set of icons to update.
        loader.pendingIcons.remove(serviceItem.getItemId());

        ServiceUtils.removeFromStringSet(Alaskaki.getPreferences(), serviceItem.getItemId(), "services_icons_to_update");

        // Clearing the flag last lets LoadServiceAssetsMonitor, which waits while it is true, move
        // on to the next pending asset.
        loader.isLoadingAsset.setValue(false);
    }

    @Override
    public final void onError(Exception e) {
        BbmLog.logError(e, "%sFailed to save icon for service %s", loader.logPrefix, serviceItem.name);
        loader.pendingIcons.remove(serviceItem.getItemId());
        loader.isLoadingAsset.setValue(false);
    }
}
