/*
 * Coordinates loading of the services catalogue and its assets. loadServices registers two
 * one-shot listeners and sends shop-front and services requests tagged with a random cookie. The
 * services reply supplies a path from which a load task fetches the bundle.
 * LoadServiceAssetsMonitor then fetches pending details and icons one at a time, guarded by
 * isLoadingAsset. Icons are stored per service id under the app data folder, and invocation URLs
 * are kept in servicesDetails and persisted to settings as a JSON array. ServiceItemsProvider
 * reads this state to build the shown list, and release undoes the requests and pending work.
 */
package com.melralin.services;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.ListLoader;
import com.melralin.messages.Listener;
import com.melralin.o.model.ItemImage;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.StoreApp;
import com.melralin.o.model.UpdatableBundle;
import com.melralin.ui.lifecycle.LifecycleRegistry;
import com.melralin.util.IoUtils;
import com.melralin.util.LoadPriority;
import com.melralin.util.ObservableValue;
import com.melralin.util.QueuedUrlLoader;
import com.melralin.util.TlsUrlLoader;
import com.google.common.base.Optional;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServicesAssetsLoader {

    final QueuedUrlLoader iconDownloader;
    final String logPrefix;
    final String defaultServicesJson;
    /**
     * Last known services path, restored from settings at construction and updated by
     * ServicesPathListener. While it is empty, loading must wait for the services reply.
     */
    String servicesPath;
    ServicesLoadTask servicesTask;
    /**
     * True from the start of loadServices until markLoadFailed or release; it blocks a second load
     * while a request is underway.
     */
    boolean isLoading;
    /**
     * Absent until a bundle is loaded. While it is absent after a failure, ServiceItemsProvider
     * falls back to the default list.
     */
    final ObservableValue<Optional<UpdatableBundle>> servicesCache =
            new ObservableValue<>(Optional.<UpdatableBundle>absent());
    /**
     * Kept weak so the loader does not hold on to the list, and each use here checks for null.
     */
    public WeakReference<ListLoader<ItemImage>> servicesListRef
            = new WeakReference<>(null);
    /**
     * Sent with each request and compared by both listeners, so replies to other requests on the
     * shared connection are ignored.
     */
    final String cookie = UUID.randomUUID().toString();

    /**
     * Services whose icon or details still need fetching, keyed by service id. They are drained by
     * LoadServiceAssetsMonitor and emptied at each new load and on release.
     */
    final HashMap<String, StoreApp> pendingIcons = new HashMap<>();
    final HashMap<String, StoreApp> pendingDetails = new HashMap<>();
    /**
     * True while one detail or icon fetch is in flight; only one asset is fetched at a time.
     */
    final ObservableValue<Boolean> isLoadingAsset = new ObservableValue<>(false);
    /**
     * Saved details per service id, each a JSON object with id, invocationUrl, type and name,
     * mirrored to settings by saveServiceDetails.
     */
    final HashMap<String, JSONObject> servicesDetails = new HashMap<>();
    ObservableValue<Boolean> loadFailed = new ObservableValue<>(false);

    /**
     * Ids and timestamp from the last shop-front reply. ShopFrontListener replaces them as a
     * whole, and applySplat passes them on.
     */
    HashSet<String> newContentIds = new HashSet<>();
    long newContentTs;


    ObservableValue<Boolean> servicesShown = new ObservableValue<>(false);
    /**
     * Set by ServiceItemsProvider when the list is shown with no path known, and cleared when the
     * list is hidden.
     */
    ObservableValue<Boolean> waitingForPath = new ObservableValue<>(false);

    private final Listener servicesPathListener = new ServicesPathListener(this);

    private final Listener shopFrontListener = new ShopFrontListener(this);

    ConditionMonitor loadAssetsMonitor = new LoadServiceAssetsMonitor(this);

    // the services request failed and no services path is known
    final void markLoadFailed() {
        loadFailed.setValue(true);
        // Clearing isLoading lets a later loadServices start over; loadFailed alone also lets it
        // through.
        isLoading = false;
    }

    final boolean hasInvocationUrl(StoreApp service) {
        JSONObject details = servicesDetails.get(service.getItemId());
        // optString yields an empty string for a missing key, so an absent URL and an empty URL
        // both count as none.
        return details != null && !details.optString("invocationUrl").isEmpty();
    }

    public ServicesAssetsLoader(LifecycleRegistry lr,
                                Activity activity) {
        iconDownloader = new TlsUrlLoader(activity, lr,
                true, 604800, LoadPriority.HIGH);
        logPrefix = "Services Assets Loader: ";

        String detailsStr = Alaskaki.getSettings().servicesDetails();
        if (!TextUtils.isEmpty(detailsStr)) {
            try {
                JSONArray detailsArray = new JSONArray(detailsStr);
                for (int i = 0; i < detailsArray.length(); i++) {
                    JSONObject details = detailsArray.getJSONObject(i);
                    // A malformed entry stops the restore, but the entries read before it stay in
                    // the map.
                    servicesDetails.put(details.getString("id"), details);
                }
                BbmLog.logDebug("%sThe saved details are %s", logPrefix, detailsArray.toString());
            } catch (JSONException e) {
                BbmLog.logError(e, "%sFailed to restore the services details from setting", logPrefix);
            }
        } else {
            BbmLog.logDebug("%sNo service details saved", logPrefix);
        }

        // Built-in fallback list of the four fixed services, all with empty icon URLs; only the
        // web entry carries an invocation URL. Several keys are unquoted, which the org.json
        // parser accepts.
        defaultServicesJson = String.format(
                "{id:\"bbm_services\",newContentTs: \"0\",updatedContentTs: \"0\"," +
                        "virtualGoods:[" +
                        "{id:\"%s\",\"iconUrl\":\"\",type:\"STK\",name:\"%s\"}," +
                        "{id:\"%s\",\"iconUrl\":\"\",type:\"COL\",name:\"%s\"}," +
                        "{id:\"%s\",\"iconUrl\":\"\",type:\"COL\",name:\"%s\"}," +
                        "{id:\"%s\",\"iconUrl\":\"\",type:\"WEB\",name:\"%s\"," +
                        "\"invocationUrl\":\"https://messenger.example/upgrade\"}]}",
                "stickerpacks", activity.getString(R.string.service_name_sticker_pack),
                "bbm_subscriptions", activity.getString(R.string.service_name_subscriptions),
                "bbmtoppicks", activity.getString(R.string.service_name_top_picks),
                "channelsmain", activity.getString(R.string.channels));
        servicesPath = Alaskaki.getSettings().servicesPath();
    }

    public final void setServicesShown(boolean shown) {
        servicesShown.setValue(shown);
        // Hiding the list stops the wait for the path. Showing it forces the list to recompute,
        // which may start that wait again.
        if (!shown) {
            //stop waiting for the services path
            waitingForPath.setValue(false);
        } else {
            ListLoader<ItemImage> servicesList = servicesListRef.get();
            if (servicesList != null) {
                servicesList.cache.invalidate();
            }
        }

        // Listeners fire on every call, even when the value did not change.
        servicesShown.listeners.fire();
    }

    public final void loadServices() {
        BbmLog.logDebug("%sStart loading services", logPrefix);
        // Because && binds tighter than ||, a load starts after a failure regardless of other
        // state. Otherwise it starts only when no load, task, monitor run or asset fetch is
        // active.
        if (loadFailed.get2() || !isLoading
                && !isServicesTaskRunning()
                && !loadAssetsMonitor.running
                && !isLoadingAsset.get2()) {

            isLoading = true;
            pendingDetails.clear();
            pendingIcons.clear();

            // The monitor can only be running here on the failure path. It is stopped and the flag
            // cleared so the new load begins from an empty state.
            if (loadAssetsMonitor.running) {
                loadAssetsMonitor.stop();
                isLoadingAsset.setValue(false);
            }


            // Each listener is added before its request so the reply cannot go unobserved, and
            // each removes itself after its matching reply.
            Alaskaki.getAdsModel().connection.addListener(shopFrontListener);

            Alaskaki.getAdsModel().requestShopFront(cookie);

            // the services response carries a path which points to a json file containing array of services
            Alaskaki.getAdsModel().connection.addListener(servicesPathListener);
            Alaskaki.getAdsModel().requestServices(cookie);

            // Without a saved path, loading continues only when ServicesPathListener receives one.
            // With a saved path, loading starts at once and the listener only records a changed
            // path for next time.
            if (TextUtils.isEmpty(servicesPath)) {
                BbmLog.logDebug("%sServices path not set yet. Wait for services response to start WebServicesAsyncTask", logPrefix);
            } else {
                loadServicesFrom(servicesPath);
            }
        } else {
            BbmLog.logDebug("%sA request to load bbm services is in progress; ignore loading services assets request", logPrefix);
        }
    }


    final void loadServicesFrom(String path) {
        if (isServicesTaskRunning()) {
            // Only one load task runs at a time, and a newer path replaces the older request.
            servicesTask.cancel(true);
        }
        servicesTask = new ServicesLoadTask(this);
        servicesTask.execute(path);
    }

    private boolean isServicesTaskRunning() {
        return servicesTask != null
                && servicesTask.getStatus() != AsyncTask.Status.FINISHED;
    }

    /**
     * Records which services and apps count as new since the last seen content timestamp, then
     * hands the shop-front ids to ServiceUtils. For example, with a stored time of 100 and a
     * bundle newContentTs of 200, the old splat keys are removed. Web services published after 100
     * or already in services_to_splat are collected, as are apps and subscriptions published after
     * 100. Then 200 and 100 are stored as the content time and the current splat time. A bundle
     * timestamp of 0, or one equal to the stored time, leaves preferences unchanged.
     */
    public final void applySplat() {
        BbmLog.logDebug("%sDo service splat", logPrefix);

        // Without a cached bundle, only the collection splat at the end runs.
        if (servicesCache.get2().isPresent()) {
            boolean dirty = false;
            UpdatableBundle bundle = servicesCache.get2().get();
            SharedPreferences sp = Alaskaki.getPreferences();

            SharedPreferences.Editor dirtyEditor = sp.edit();
            long prevContentTimeStamp = sp.getLong("services_content_time", 0);
            long newContentTimeStamp = bundle.newContentTs;

            if (newContentTimeStamp != 0 && prevContentTimeStamp != newContentTimeStamp) {
                dirty = true;
                //acknowledge new content; clean-up the existing splat and re-do it;
                dirtyEditor.remove("stickers_to_splat");
                dirtyEditor.remove("apps_to_splat");
                dirtyEditor.remove("stickers_splat_cleared");
                dirtyEditor.remove("apps_splat_cleared");
                HashSet<String> servicesSet = new HashSet<>();
                HashSet<String> appsSet = new HashSet<>();

                for (StoreApp detail : bundle.getVirtualGoods()) {
                    ItemType itemType = ItemType.fromValue(detail.type);
                    switch (itemType) {
                        case WEB:
                        case ADVANCED_WEB:
                            // Here sp still returns the set saved before this reset, because the
                            // editor's new value is not applied until later. So a web service that
                            // was already marked stays marked.
                            if (ServiceUtils.containsInStringSet(sp,
                                    detail.getItemId(), "services_to_splat")
                                    || detail.publishedTimestamp > prevContentTimeStamp) {
                                servicesSet.add(detail.getItemId());
                            }
                            break;
                        case APP:
                        case SUB:
                            if (detail.publishedTimestamp > prevContentTimeStamp) {
                                appsSet.add(detail.getItemId());
                            }
                            break;
                        default:
                            break;
                    }
                }

                dirtyEditor.putStringSet("services_to_splat", servicesSet);
                dirtyEditor.putStringSet("apps_to_splat", appsSet);

            }

            if (newContentTimeStamp != 0 && prevContentTimeStamp != newContentTimeStamp) {
                dirtyEditor.putLong("services_content_time", newContentTimeStamp);
                dirtyEditor.putLong("services_current_splat_time", prevContentTimeStamp);
                dirty = true;


            }

            if (dirty) {
                // The edits are committed together in one apply call.
                dirtyEditor.apply();
            }

        }

        //apply splat to the collections
        ServiceUtils.splatCollectionIds(newContentIds, newContentTs);
    }


    /**
     * Rewrites the whole settings value from the in-memory map on each call; the array order
     * follows the HashMap and is not stable.
     */
    final void saveServiceDetails() {
        JSONArray detailsArr = new JSONArray();
        for (JSONObject detail : servicesDetails.values()) {
            detailsArr.put(detail);
        }

        BbmLog.logDebug("%sSave to Settings the following details: %s", logPrefix, detailsArr.toString());
        Alaskaki.getSettings().setServicesDetails(detailsArr.toString());
    }

    /**
     * Returns true only when a download was started. On false it clears isLoadingAsset itself so
     * the monitor is not left waiting; on true, IconDownloadCallback clears it later.
     */
    public final boolean loadServiceIcon(final StoreApp serviceItem) {
        if (serviceItem == null) {
            BbmLog.logError("%sThe service should not be null. Failed to load service icon", logPrefix);
            isLoadingAsset.setValue(false);
            return false;
        }

        BbmLog.logDebug("%s Load icon for service %s", logPrefix, serviceItem.name);

        if (TextUtils.isEmpty(serviceItem.iconUrl)) {
            BbmLog.logError("%sThe icon URL should not be empty %s", logPrefix, serviceItem.name);
            isLoadingAsset.setValue(false);
            return false;
        }

        try {
            final URL iconUrl = new URL(serviceItem.iconUrl);

            iconDownloader.fetchAsync(iconUrl, new IconDownloadCallback(this, serviceItem, iconUrl));

        } catch (MalformedURLException e) {
            BbmLog.logError(e, "%sBad icon URL for service %s", logPrefix, serviceItem.name);
            isLoadingAsset.setValue(false);
            return false;
        }
        return true;
    }


    /**
     * Replaces the contents of the service's icon folder with one file named after the URL's last
     * path segment, which is how ServiceItemsProvider finds it again. Returns the file path, or
     * null when the folder could not be obtained. A URL without a path segment throws IOException.
     */
    final String saveIcon(String serviceId, byte[] iconBody, String iconUrl)
            throws IOException, OutOfMemoryError {
        final String iconPath;
        File serviceDir = getServicesDir("images", serviceId);
        if (serviceDir != null) {
            // Emptying the folder first leaves only the newest icon when the URL's file name
            // changes.
            deleteRecursively(serviceDir);
            String segment = Uri.parse(iconUrl).getLastPathSegment();
            if (segment == null) {
                throw new IOException("No file name in icon url " + iconUrl);
            }
            // getName keeps only the final name part, so the file is written directly inside
            // serviceDir.
            String name = new File(segment).getName();
            ByteArrayInputStream bais = new ByteArrayInputStream(iconBody);
            FileOutputStream fos = null;
            try {
                File outFile = new File(serviceDir, name);
                fos = new FileOutputStream(outFile);
                IoUtils.copy(bais, fos);
                iconPath = outFile.getAbsolutePath();
                BbmLog.logDebug("%s Successfully store the icon for serviceId=%s at path %s",
                        logPrefix, serviceId, iconPath);
            } finally {
                IoUtils.closeQuietly((Closeable) bais);
                IoUtils.closeQuietly(fos);
            }
        } else {
            iconPath = null;
            BbmLog.logDebug("%sNot able to get services icons directory. The icon of serviceId %s is not saved", logPrefix, serviceId);
        }
        return iconPath;
    }


    /**
     * Returns the folder <app data dir>/<services root>/<baseDirName>/<serviceId>, creating each
     * missing level. Returns null when either argument is empty, the data dir is absent, or any
     * level exists as a non-directory or cannot be created. For example, ("images",
     * "stickerpacks") yields the stickerpacks folder under images.
     */
    final File getServicesDir(String baseDirName, String serviceId) {
        File serviceDir = null;

        if (TextUtils.isEmpty(baseDirName)) {
            BbmLog.logError("%sThe assets dir should not be empty. Failed to get services assets dir ", logPrefix);
        } else if (TextUtils.isEmpty(serviceId)) {
            BbmLog.logError("%sThe service id should not be empty. Failed to get services assets dir ", logPrefix);
        } else {
            File serviceAssetsDir;
            if (TextUtils.isEmpty(baseDirName)) {
                BbmLog.logError("%sThe assets dir should not be empty. Failed to get services assets dir ", logPrefix);
                serviceAssetsDir = null;
            } else {
                File appDir = new File(Alaskaki.getAppContext().getApplicationContext().getApplicationInfo().dataDir);
                File servicesRootDir;
                if (!appDir.exists()) {
                    BbmLog.logError("%sThe application directory do not exists.", logPrefix);
                    servicesRootDir = null;
                } else {
                    servicesRootDir = new File(appDir, "bbm_services");
                    // An existing path must be a directory, and a missing path must be created;
                    // either failure yields null.
                    if (!servicesRootDir.exists() ? !servicesRootDir.mkdir() : !servicesRootDir.isDirectory()) {
                        servicesRootDir = null;
                    }
                }
                if (servicesRootDir == null) {
                    BbmLog.logError("%sNot able to create services assets directory", logPrefix);
                    serviceAssetsDir = null;
                } else {
                    serviceAssetsDir = new File(servicesRootDir, baseDirName);
                    if (!serviceAssetsDir.exists() ? !serviceAssetsDir.mkdir() : !serviceAssetsDir.isDirectory()) {
                        serviceAssetsDir = null;
                    }
                }
            }
            if (serviceAssetsDir == null) {
                BbmLog.logError("%sNot able to create service directory. Failed to get services assets dir for %s and serviceId=%s", logPrefix, baseDirName, serviceId);
            } else {
                File serviceAssetsBaseDir = new File(serviceAssetsDir, serviceId);
                if (serviceAssetsBaseDir.exists() ? serviceAssetsBaseDir.isDirectory() : serviceAssetsBaseDir.mkdir()) {
                    serviceDir = serviceAssetsBaseDir;
                }
            }
        }
        return serviceDir;
    }

    /**
     * Deletes everything inside dir, depth first, but not dir itself. Returns false if any entry
     * could not be deleted, and logs each deletion attempt.
     */
    private static boolean deleteRecursively(File dir) {
        boolean success = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    success &= deleteRecursively(file);
                }
                if (!file.delete()) {
                    BbmLog.logWarning("Failed to delete " + file);
                    success = false;
                } else {
                    BbmLog.logDebug("Deleted file  " + file);
                }
            }
        }
        return success;
    }

    /**
     * Undoes loadServices: stops the monitor, removes both listeners, cancels an unfinished task
     * and empties the pending work, so a later loadServices can start. The cached bundle, saved
     * details and loadFailed are left as they are.
     */
    public final void release() {
        loadAssetsMonitor.stop();
        isLoadingAsset.setValue(false);

        Alaskaki.getAdsModel().connection.removeListener(servicesPathListener);
        Alaskaki.getAdsModel().connection.removeListener(shopFrontListener);
        if (servicesTask != null && servicesTask.getStatus()
                != AsyncTask.Status.FINISHED) {
            servicesTask.cancel(true);
        }
        pendingDetails.clear();
        pendingIcons.clear();
        isLoading = false;

    }

    public final void disposeServicesList() {
        ListLoader<ItemImage> servicesList = servicesListRef.get();
        if (servicesList != null) {
            servicesList.dispose();
        }
    }


    /**
     * The four ids of the built-in default list; ServiceItemsProvider shows these even without a
     * downloaded icon.
     */
    static boolean isFixedService(String serviceId) {
        return serviceId != null &&
                ("stickerpacks".equals(serviceId)
                        || "bbm_subscriptions".equals(serviceId)
                        || "bbmtoppicks".equals(serviceId)
                        || "channelsmain".equals(serviceId));
    }

    /**
     * Returns null when no details are stored for the id or they lack invocationUrl; getString
     * throws for a missing key, which is caught and logged.
     */
    public final String getInvocationUrl(String serviceId) {
        String invocationURL = null;
        JSONObject details = servicesDetails.get(serviceId);
        if (details != null) {
            try {
                invocationURL = details.getString("invocationUrl");
            } catch (JSONException e) {
                BbmLog.logError("%sMissing invocationUrl for service id=%s", logPrefix, serviceId);
            }
        }
        return invocationURL;
    }

    /**
     * Stores or replaces one service's details and then persists all details at once. A null
     * service or an empty URL is logged and ignored.
     */
    final void storeServiceDetails(StoreApp service, String invocationUrl) {
        if (service == null) {
            BbmLog.logError("%sThe service should not be null. Failed to save service details", logPrefix);
        } else if (TextUtils.isEmpty(invocationUrl)) {
            BbmLog.logError("%sInvalid invocationUrl of service id %s.", logPrefix, service.getItemId());
        } else {
            JSONObject details = new JSONObject();
            try {
                details.put("id", service.getItemId());
                details.put("invocationUrl", invocationUrl);
                details.put("type", service.type);
                details.put("name", service.name);
                servicesDetails.put(service.getItemId(), details);
                saveServiceDetails();
            } catch (JSONException e) {
                BbmLog.logError(e, "%sFailed to save details for service id=%s", logPrefix, service.getItemId());
            }
        }
    }

    // drops the saved details of services that are no longer in the bundle
    final void removeDetailsOfRemovedServices(UpdatableBundle bundle) {
        if (bundle != null) {
            // Pruning is skipped while the list is shown, so entries in view keep their stored
            // invocation URLs.
            if (servicesShown.get2()) {
                BbmLog.logDebug("%sServices are shown, not going to clear details of removed services", logPrefix);
            } else {
                // Ids are collected first and removed afterwards, because removing from the map
                // while iterating its key set would throw ConcurrentModificationException.
                ArrayList<String> removedIds = new ArrayList<>();
                for (String serviceId : servicesDetails.keySet()) {
                    boolean found = false;
                    for (StoreApp service : bundle.getVirtualGoods()) {
                        if (serviceId.equals(service.getItemId())) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        removedIds.add(serviceId);
                    }
                }
                for (String serviceId : removedIds) {
                    servicesDetails.remove(serviceId);
                }
                // Settings are rewritten even when nothing was removed.
                saveServiceDetails();
            }
        }
    }
}
