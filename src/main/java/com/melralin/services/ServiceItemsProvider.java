/*
 * Builds the list of service tiles shown to the user from the loader's state. It picks either the
 * cached services bundle or a built-in default list. Each entry becomes an ItemImage with a local
 * icon path and an invocation URL, and the URL comes from the saved details when the entry lacks
 * one. Entries are dropped when their type is unknown, when a web service has no URL, when the
 * channels service is not allowed, or when a non-fixed service has no icon file on disk. Each full
 * compute also re-runs the loader's splat step.
 */
package com.melralin.services;

import android.net.Uri;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ObservableException;
import com.melralin.d.lists.ListLoader;
import com.melralin.o.model.ItemImage;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.StoreApp;
import com.melralin.o.model.UpdatableBundle;
import com.google.common.base.Optional;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceItemsProvider extends ListLoader<ItemImage> {

    final ServicesAssetsLoader servicesLoader;

    public ServiceItemsProvider(ServicesAssetsLoader loader) {
        servicesLoader = loader;
    }

    @Override
    protected final List<ItemImage> compute() throws ObservableException {
        List<ItemImage> items = new ArrayList<>();

        // Until the channels state exists, an empty list is returned and no splat runs.
        if (Alaskaki.getAppModels().channels.displayNameSource.get2() == null) {
            BbmLog.logInfo("%sWaiting for channelsState to exist. Returning empty services list", servicesLoader.logPrefix);
        } else {
            BbmLog.logDebug("%sCompute serviceItem list ", servicesLoader.logPrefix);

            Optional<UpdatableBundle> currentServicesResult = servicesLoader.servicesCache.get2();
            UpdatableBundle result = null;

            // The default list is used while waiting for the path, after a failure with nothing
            // cached, or when the cached bundle has no items or a null item list.
            if (servicesLoader.waitingForPath.get2()
                    || (servicesLoader.loadFailed.get2()
                    && !currentServicesResult.isPresent())
                    || (currentServicesResult.isPresent()
                    && (currentServicesResult.get().getVirtualGoods() == null
                    || currentServicesResult.get().getVirtualGoods().size() == 0))) {

                try {
                    // When no path is known yet and the list is shown, the provider marks that it
                    // is waiting for the path. LoadServiceAssetsMonitor then defers icon loading,
                    // and setServicesShown(false) clears the mark.
                    if (TextUtils.isEmpty(servicesLoader.servicesPath)
                            && servicesLoader.servicesShown.get2()
                            && !servicesLoader.waitingForPath.get2()) {
                        servicesLoader.waitingForPath.setValue(true);

                    }
                    // The default JSON lists only fixed services with empty icon URLs, so they are
                    // kept below with a null icon path.
                    result = new UpdatableBundle().loadWithTimestamps(new JSONObject(servicesLoader.defaultServicesJson));
                } catch (JSONException e) {
                    BbmLog.logError(e, "%sFailed to create the default services list", servicesLoader.logPrefix);
                    // A parse failure returns the empty list and skips the splat.
                    return items;
                }
            } else if (currentServicesResult.isPresent()) {
                result = currentServicesResult.get();
            }

            if (result != null) {
                for (StoreApp detail : result.getVirtualGoods()) {
                    String invocationUrl = null;
                    //if the item has no invocation url, get it from the saved details
                    if (TextUtils.isEmpty(detail.invocationUrl)) {
                        // This yields null when no details were stored for this id or they lack
                        // the key.
                        invocationUrl = servicesLoader.getInvocationUrl(detail.getItemId());
                    } else {
                        invocationUrl = detail.invocationUrl;
                    }
                    String iconPath;
                    if (detail == null) {
                        BbmLog.logError("%sThe service should not be null. Failed to get service icon path", servicesLoader.logPrefix);
                        iconPath = null;
                    } else if (TextUtils.isEmpty(detail.iconUrl)) {
                        if (!ServicesAssetsLoader.isFixedService(detail.getItemId())) {
                            BbmLog.logError("%sThe service icon url should not be empty for service %s", servicesLoader.logPrefix, detail.toString());
                        }
                        iconPath = null;
                    } else {
                        // The icon is looked up inside the service's images folder by the last
                        // path segment of its URL, the same name saveIcon writes. For example, an
                        // icon URL ending in /icons/logo.png maps to images/<id>/logo.png.
                        String iconName = Uri.parse(detail.iconUrl).getLastPathSegment();
                        File iconFile = iconName == null ? null : new File(servicesLoader.getServicesDir("images", detail.getItemId()),
                                new File(iconName).getName());
                        // An icon that was never downloaded leaves the path null, which drops
                        // non-fixed services further down.
                        if (iconFile != null && iconFile.exists() && iconFile.isFile()) {
                            iconPath = iconFile.getAbsolutePath();
                        } else {
                            iconPath = null;
                        }
                    }

                    ItemType itemType = ItemType.fromValue(detail.type);
                    if (ItemType.UNSPECIFIED == itemType) {
                        BbmLog.logWarning("%sUnexpected service type; skipping service %s", servicesLoader.logPrefix, detail.name);
                        continue;
                    }
                    if (ItemType.WEB == itemType || ItemType.ADVANCED_WEB == itemType) {
                        if (TextUtils.isEmpty(invocationUrl)) {
                            BbmLog.logWarning("%sMissing invocation url; skipping service %s", servicesLoader.logPrefix, detail.name);
                            continue;
                        }
                        // The channels service is filtered out here only when it has a web type.
                        if ("channelsmain".equals(detail.getItemId())
                                && !Alaskaki.getAdsModel().isChannelsAllowed()) {
                            BbmLog.logInfo("%sSkipping Channels service because Channels is not allowed or blocked", servicesLoader.logPrefix);
                            continue;
                        }
                    }

                    // Fixed services are kept without an icon; any other service appears only once
                    // its icon file is on disk.
                    if (!ServicesAssetsLoader.isFixedService(detail.getItemId()) && TextUtils.isEmpty(iconPath)) {
                        BbmLog.logWarning("%sMissing icon; skipping service %s", servicesLoader.logPrefix, detail.name);
                        continue;
                    }
                    items.add(new ItemImage(detail, iconPath, invocationUrl));
                }
            }

            // Splat bookkeeping runs on each compute that reaches this point, even when no items
            // were produced.
            servicesLoader.applySplat();

        }

        return items;
    }
}
