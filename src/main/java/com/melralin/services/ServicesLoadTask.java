/*
 * Loads the services bundle in the background from a JSON file path. doInBackground parses the
 * file and decides for each service whether its icon and details must be fetched, filling the
 * manager's pendingIcons and pendingDetails maps. When the bundle's content time changed, it also
 * persists those ids and the new time to preferences. onPostExecute stores the bundle in
 * servicesCache and activates loadAssetsMonitor when anything is pending. A null result or a
 * cancellation marks the load failed, and both onPostExecute and onCancelled clear
 * manager.servicesTask.
 */
package com.melralin.services;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.StoreApp;
import com.melralin.o.model.UpdatableBundle;
import com.melralin.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

final class ServicesLoadTask extends AsyncTask {
    final ServicesAssetsLoader manager;

    ServicesLoadTask(ServicesAssetsLoader manager) {
        this.manager = manager;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // execute(path) on this raw task hands over an Object[], which no cast makes a String[]:
        // its items are copied into one.
        return loadServices(params == null ? null : Arrays.copyOf(params, params.length, String[].class));
    }

    /**
     * Returns null, after logging, for a missing or empty path or an unreadable JSON file; only
     * params[0] is used.
     */
    private UpdatableBundle loadServices(String... params) {
        JSONObject servicesJSON;
        if (params == null || params.length == 0) {
            AppLog.logError("%sFailed to load services. Missing path", this.manager.logPrefix);
            return null;
        }
        String path = params[0];
        if (TextUtils.isEmpty(path)) {
            AppLog.logError("%sThe services path should not be empty, failed to update services", this.manager.logPrefix);
            return null;
        }
        servicesJSON = FileUtils.readJsonFile(path);
        if (servicesJSON == null) {
            AppLog.logError("%sFailed to load services from path=%s", this.manager.logPrefix, path);
            return null;
        }
        AppLog.logDebug("%sServices json is %s", this.manager.logPrefix, servicesJSON);
        UpdatableBundle services = new UpdatableBundle().loadWithTimestamps(servicesJSON);
        SharedPreferences preferences = Alaskaki.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        long serviceUpdatedTime = services.updatedContentTs;
        long lastServiceUpdatedTime = preferences.getLong("services_content_updated_time", 0);
        // Any difference in the bundle's updated time counts as a change, whether newer or older.
        boolean servicesChanged = serviceUpdatedTime != lastServiceUpdatedTime;
        Set<String> pendingDetails = new HashSet();
        Set<String> pendingIcons = new HashSet();
        // The manager's maps are cleared so only services of this bundle stay pending; the local
        // sets mirror them for persisting.
        this.manager.pendingIcons.clear();
        this.manager.pendingDetails.clear();
        AppLog.logDebug("%sServices size is %d", this.manager.logPrefix, Integer.valueOf(services.getVirtualGoods().size()));
        for (StoreApp service : services.getVirtualGoods()) {
            long timeUpdated = 0;
            if (!TextUtils.isEmpty(service.timeUpdated)) {
                try {
                    // A timeUpdated that does not parse is logged and treated as 0, which never
                    // forces a refresh.
                    timeUpdated = Long.parseLong(service.timeUpdated);
                } catch (NumberFormatException e) {
                    AppLog.logError("%sWrong format for timeUpdated of the service %s", this.manager.logPrefix, service.toString());
                }
            }
            boolean contentNeedsUpdate = false;
            if (servicesChanged) {
                // A refresh needs a changed bundle and a service time newer than the last stored
                // bundle time: with 100 stored and a changed bundle, a service at 120 is
                // refreshed, while one at 90 or 0 is not.
                if (!(timeUpdated == 0 || timeUpdated <= lastServiceUpdatedTime)) {
                    contentNeedsUpdate = true;
                }
            }
            // Ids left in services_icons_to_update by an earlier run are queued again even when
            // the bundle is unchanged.
            if (contentNeedsUpdate || ServiceUtils.containsInStringSet(preferences, service.getItemId(), "services_icons_to_update")) {
                AppLog.logDebug("%sThe icon for the service %s needs to be %s", this.manager.logPrefix, service.name, contentNeedsUpdate ? "refreshed" : "loaded");
                this.manager.pendingIcons.put(service.getItemId(), service);
                pendingIcons.add(service.getItemId());
            } else {
                // The icon only has to be loaded when it is not stored on disk yet
                boolean hasIcon;
                if (service == null) {
                    AppLog.logError("%sThe service should not be null", this.manager.logPrefix);
                    hasIcon = false;
                } else if (service.iconUrl == null) {
                    AppLog.logError("%sThe service icon url should not be null", this.manager.logPrefix);
                    hasIcon = false;
                } else {
                    Uri uri = Uri.parse(service.iconUrl);
                    String iconName = uri.getLastPathSegment();
                    // new File(iconName).getName() keeps only the last name part, and the icon is
                    // looked for as that file under the service's images directory.
                    File file = iconName == null ? null : new File(this.manager.getServicesDir("images", service.getItemId()), new File(iconName).getName());
                    hasIcon = file != null && file.exists() && file.isFile();
                }
                if (!hasIcon) {
                    AppLog.logDebug("%sThe icon for the service %s needs to be %s", this.manager.logPrefix, service.name, contentNeedsUpdate ? "refreshed" : "loaded");
                    this.manager.pendingIcons.put(service.getItemId(), service);
                    pendingIcons.add(service.getItemId());
                }
            }
            // Only WEB and ADVANCED_WEB services have details. An inline invocationUrl is stored
            // at once, and a stored entry is reused when nothing asks for a refresh. Otherwise the
            // service is queued for a details request.
            ItemType serviceType = ItemType.fromValue(service.type);
            if (serviceType == ItemType.WEB || serviceType == ItemType.ADVANCED_WEB) {
                if (!TextUtils.isEmpty(service.invocationUrl)) {
                    this.manager.storeServiceDetails(service, service.invocationUrl);
                } else if (!contentNeedsUpdate && !ServiceUtils.containsInStringSet(preferences, service.getItemId(), "services_to_update") && this.manager.hasInvocationUrl(service)) {
                    if (this.manager.hasInvocationUrl(service)) {
                        JSONObject json = this.manager.servicesDetails.get(service.getItemId());
                        // A stored entry with no type is written again through storeServiceDetails
                        // with its own invocationUrl.
                        if (json.optString("type").isEmpty()) {
                            this.manager.storeServiceDetails(service, json.optString("invocationUrl"));
                        }
                    }
                } else {
                    AppLog.logDebug("%sThe details for service %s needs to be %s", this.manager.logPrefix, service.name, contentNeedsUpdate ? "refreshed" : "loaded");
                    this.manager.pendingDetails.put(service.getItemId(), service);
                    pendingDetails.add(service.getItemId());
                }
            }
        }
        // The sets are persisted only when the bundle changed, replacing the earlier sets; with an
        // unchanged bundle the earlier sets stay and keep driving the checks above until
        // ServiceDetailsCallback removes ids.
        if (servicesChanged) {
            editor.putStringSet("services_to_update", pendingDetails);
            editor.putStringSet("services_icons_to_update", pendingIcons);
            editor.putLong("services_content_updated_time", serviceUpdatedTime);
            editor.apply();
        }
        this.manager.removeDetailsOfRemovedServices(services);
        return services;
    }

    @Override
    protected final void onCancelled(Object result) {
        AppLog.logDebug("%sGet services task canceled", this.manager.logPrefix);
        this.manager.markLoadFailed();
        this.manager.servicesTask = null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdatableBundle services = (UpdatableBundle) result;
        if (services == null) {
            this.manager.markLoadFailed();
            this.manager.servicesTask = null;
            return;
        }
        this.manager.servicesCache.set(Optional.of(services));
        if (this.manager.pendingIcons.size() > 0 || this.manager.pendingDetails.size() > 0) {
            AppLog.logDebug("%sLoad the assets of services", this.manager.logPrefix);
            // isLoadingAsset, which ServiceDetailsCallback also resets when a request ends, is set
            // to false before the monitor is activated.
            this.manager.isLoadingAsset.set(Boolean.valueOf(false));
            this.manager.loadAssetsMonitor.activate();
        } else {
            AppLog.logDebug("%sNo asset to load. All icons and details are loaded for the services", this.manager.logPrefix);
        }
        this.manager.loadFailed.set(Boolean.valueOf(false));
        this.manager.isLoading = false;
        this.manager.servicesTask = null;
    }
}
