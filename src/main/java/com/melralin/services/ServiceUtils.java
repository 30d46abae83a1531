/*
 * Static helpers for the services store: device query parameters for requests, edits to string
 * sets in SharedPreferences, lookup of subscriptions by id, parsing of store entries from JSON,
 * and opening of store, sticker and service web view screens. navigateToInternalWebView matches a
 * URL against the stored service details and hands any match to openServiceWebView.
 * splatCollections and splatCollectionIds add collection ids to the preference set
 * collections_to_splat when the store content time changes. openStickerPacks removes the
 * stickerpacks entry from that same set once its screen starts. The only shared state is the
 * cached screen resolution.
 */
package com.melralin.services;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.model.Subscription;
import com.melralin.o.model.ItemType;
import com.melralin.o.model.SplatItem;
import com.melralin.o.model.StickerPack;
import com.melralin.o.model.StoreApp;
import com.melralin.ui.activities.ServiceAdvanceWebViewActivity;
import com.melralin.ui.activities.StickerPackListActivity;
import com.melralin.ui.activities.StoreContentActivity;
import com.melralin.ui.appdetails.StoreItemType;
import com.melralin.util.CommonUtils;
import com.melralin.util.PermissionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceUtils {
    /**
     * Screen size string built on the first call to addDeviceQueryParams and reused for the life
     * of the process; it is a static field with no locking.
     */
    private static String cachedResolution = null;

    /**
     * Appends country, platform, lang, carrier and resolution parameters; country and carrier are
     * left out when no value is found, while the other three are always added.
     */
    public static void addDeviceQueryParams(Uri.Builder urlBuilder) {
        String country = Alaskaki.getAdsModel().contactRepository.getCountryCode2();
        if (country != null) {
            urlBuilder.appendQueryParameter("country", country.toLowerCase(Locale.US));
        }
        urlBuilder.appendQueryParameter("platform", "android");
        urlBuilder.appendQueryParameter("lang", Alaskaki.getInstance().getResources().getConfiguration().locale.toString());
        String carrierCode = null;
        TelephonyManager telephonyMgr = (TelephonyManager) Alaskaki.getInstance().getApplicationContext().getSystemService("phone");
        // The SIM operator is only read in this SIM state and is kept only when it has at least
        // three characters; shorter values leave carrierCode null.
        if (telephonyMgr.getSimState() == 5) {
            try {
                String simOperator = telephonyMgr.getSimOperator();
                if (simOperator != null && simOperator.length() >= 3) {
                    carrierCode = simOperator;
                }
            } catch (NullPointerException e) {
                AppLog.logError(e, "SimOperator is null", new Object[0]);
            } catch (NumberFormatException e) {
                AppLog.logError(e, "Cannot parse SIM", new Object[0]);
            }
        }
        // In this phone-type branch the SIM value can be replaced: when roaming or without coarse
        // location permission the CDMA home operator system property is read by reflection,
        // otherwise the cell location's system id is used.
        if (telephonyMgr.getPhoneType() == 2) {
            Method cdmaHome;
            if (telephonyMgr.isNetworkRoaming() || !PermissionUtils.hasPermission(Alaskaki.getInstance(), "android.permission.ACCESS_COARSE_LOCATION")) {
                try {
                    Class systemProperty = Class.forName("android.os.SystemProperties");
                    cdmaHome = systemProperty.getMethod("get", new Class[]{String.class});
                    // Whatever the property call returns replaces carrierCode, so a null or empty
                    // result drops the carrier parameter even if a SIM operator was read; a
                    // reflection failure is logged and keeps the earlier value.
                    carrierCode = (String) cdmaHome.invoke(systemProperty, new Object[]{"ro.cdma.home.operator.numeric"});
                } catch (ClassNotFoundException e) {
                    AppLog.logError(e);
                } catch (NoSuchMethodException e) {
                    AppLog.logError(e);
                } catch (IllegalAccessException e) {
                    AppLog.logError(e);
                } catch (IllegalArgumentException e) {
                    AppLog.logError(e);
                } catch (InvocationTargetException e) {
                    AppLog.logError(e);
                }
            } else {
                CellLocation cellLocation = telephonyMgr.getCellLocation();
                if (cellLocation == null) {
                    AppLog.logError("getCellLocation() returns null", new Object[0]);
                } else if (cellLocation instanceof CdmaCellLocation) {
                    int cdmaSystemId = ((CdmaCellLocation) cellLocation).getSystemId();
                    // A system id of -1 is treated as unknown and leaves the SIM operator value in
                    // place.
                    if (cdmaSystemId != -1) {
                        carrierCode = String.valueOf(cdmaSystemId);
                    } else {
                        AppLog.logError("CDMA getSystemId() returns unknown", new Object[0]);
                    }
                } else {
                    AppLog.logError("CDMA cast failed by getCellLocation() returns %s type", cellLocation.getClass().toString());
                }
            }
        }
        if (!TextUtils.isEmpty(carrierCode)) {
            urlBuilder.appendQueryParameter("carrier", carrierCode);
        }
        // The resolution puts the smaller side first: a 1920x1080 landscape display and a
        // 1080x1920 portrait one both give 1080x1920, so rotation does not change the cached
        // value.
        if (TextUtils.isEmpty(cachedResolution)) {
            Display display = ((WindowManager) Alaskaki.getInstance().getSystemService("window")).getDefaultDisplay();
            Point realSize = new Point();
            // getRealSize exists from API 17 and includes the area of the system bars; older
            // devices fall back to getSize.
            if (CommonUtils.isSdk17OrLater()) {
                display.getRealSize(realSize);
            } else {
                display.getSize(realSize);
            }
            cachedResolution = String.format(Locale.US, "%sx%s", new Object[]{Integer.valueOf(Math.min(realSize.x, realSize.y)), Integer.valueOf(Math.max(realSize.x, realSize.y))});
        }
        urlBuilder.appendQueryParameter("resolution", cachedResolution);
    }

    /**
     * Returns false rather than throwing for a null preferences object, an empty entry or key, or
     * a key with no stored set.
     */
    public static boolean containsInStringSet(SharedPreferences sharedPreferences, String entry, String key) {
        if (sharedPreferences == null || TextUtils.isEmpty(entry) || TextUtils.isEmpty(key)) {
            return false;
        }
        Set<String> set = sharedPreferences.getStringSet(key, null);
        if (set == null || !set.contains(entry)) {
            return false;
        }
        return true;
    }

    /**
     * Does nothing for a null preferences object, an empty entry or key, or an entry not in the
     * stored set; otherwise the set is written back without the entry through apply(), which
     * writes asynchronously.
     */
    public static void removeFromStringSet(SharedPreferences sharedPreferences, String entry, String key) {
        if (sharedPreferences != null && !TextUtils.isEmpty(entry) && !TextUtils.isEmpty(key)) {
            Set<String> storedSet = sharedPreferences.getStringSet(key, null);
            if (storedSet != null && storedSet.contains(entry)) {
                // The stored set is copied before removal because the instance returned by
                // getStringSet must not be modified.
                Set<String> stringSet = new HashSet<String>(storedSet);
                stringSet.remove(entry);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (editor != null) {
                    editor.putStringSet(key, stringSet);
                    editor.apply();
                }
            }
        }
    }

    /**
     * Linear search returning the first subscription whose id equals collectionId; it returns null
     * for a null list, an empty id or no match, and items with a null id are skipped.
     */
    public static Subscription findCollectionItem(List<Subscription> collections, String collectionId) {
        if (!(collections == null || TextUtils.isEmpty(collectionId))) {
            for (Subscription item : collections) {
                if (item.id != null && item.id.equals(collectionId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Same search over the subscriptions held by the ads model; a null id never matches, since
     * equals(null) is false, so the result is then null.
     */
    public static Subscription findCollectionItemById(String id) {
        for (Subscription item : Alaskaki.getAdsModel().getSubscriptions().get()) {
            if (item.id != null && item.id.equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Starts StoreContentActivity for an app collection; an empty collectionId starts nothing, and
     * collectionName is attached only when not empty.
     */
    public static void openStoreCollection(Context context, String collectionName, String collectionId) {
        if (!TextUtils.isEmpty(collectionId)) {
            Intent intent = new Intent(context, StoreContentActivity.class);
            intent.putExtra("type", StoreItemType.APP);
            if (!TextUtils.isEmpty(collectionName)) {
                intent.putExtra("collectionName", collectionName);
            }
            intent.putExtra("collectionId", collectionId);
            context.startActivity(intent);
        }
    }

    /**
     * Builds one item per JSON object in the named array, in array order, and object must be
     * non-null. A missing array gives an empty list and non-object elements are skipped. An entry
     * whose type is STICKER_PACK becomes a StickerPack, while any other type, or none, becomes a
     * StoreApp.
     */
    public static List<SplatItem> parseServiceEntries(String fieldName, JSONObject object) {
        JSONArray array = object.optJSONArray(fieldName);
        int length = array != null ? array.length() : 0;
        List<SplatItem> items = new ArrayList(length);
        int i = 0;
        while (i < length) {
            JSONObject jsonEntry = array.optJSONObject(i);
            if (jsonEntry != null) {
                String type = jsonEntry.optString("type", "APP");
                if ("STICKER_PACK".equals(type)) {
                    StickerPack pack = new StickerPack();
                    pack.loadFrom(jsonEntry);
                    items.add(pack);
                } else {
                    StoreApp app = new StoreApp();
                    app.parseApp(jsonEntry);
                    items.add(app);
                }
            }
            i++;
        }
        return items;
    }

    /**
     * The stickerpacks entry leaves collections_to_splat only after startActivityForResult returns
     * without throwing; on either caught exception the set is left as is.
     */
    public static void openStickerPacks(Activity activity, int requestCode) {
        if (activity == null) {
            AppLog.logError("Unexpected null activity, not going to open stickers packs", new Object[0]);
            return;
        }
        try {
            activity.startActivityForResult(StickerPackListActivity.createIntent(activity), requestCode);
            removeFromStringSet(Alaskaki.getPreferences(), "stickerpacks", "collections_to_splat");
        } catch (IllegalStateException e) {
            AppLog.logError(e, "Failed to open stickers packs", new Object[0]);
        } catch (ActivityNotFoundException e) {
            AppLog.logWarning(e, "Failed to navigate to store content activity", new Object[0]);
        }
    }

    /**
     * Returns true only when the URL matched a stored service and the service web view was opened.
     * An empty URL, a null context, no stored details, a malformed URL, a URL without a host or no
     * match all give false.
     */
    public static boolean navigateToInternalWebView(String url, Context context) {
        boolean navigatedToInternalWebView = false;
        if (TextUtils.isEmpty(url)) {
            AppLog.logError("Navigate to internal WebView: Failed to navigate to service webview, the url should not be null", new Object[0]);
        } else if (context == null) {
            AppLog.logError("Navigate to internal WebView: Failed to navigate to internal service webview, context should not be null", new Object[0]);
        } else {
            // The stored details are parsed as a JSON array of objects, each read for its type and
            // invocationUrl and, on a match, its name.
            String serviceItem = Alaskaki.getSettings().servicesDetails();
            if (TextUtils.isEmpty(serviceItem)) {
                AppLog.logDebug("No service details saved. Not able to identify if %s is a service invocation url", url);
            } else {
                String host = null;
                try {
                    host = new URL(url).getHost();
                } catch (MalformedURLException e) {
                    AppLog.logDebug(e, "Navigate to internal WebView: Skip checking if %s is a service invocationUrl. Not a valid url.", url);
                    return navigatedToInternalWebView;
                }
                if (TextUtils.isEmpty(host)) {
                    AppLog.logDebug("Navigate to internal WebView: Skip checking if %s is a service invocationUrl. Not able to find the host.", url);
                } else {
                    JSONException error;
                    JSONObject jsonObject = null;
                    boolean isAdvancedWebService = false;
                    boolean matchHost = false;
                    String serviceName = null;
                    try {
                        JSONArray servicesArray = new JSONArray(serviceItem);
                        // An exact invocation url match ends the search, as does a host match on an advanced web service
                        for (int i = 0; i < servicesArray.length(); i++) {
                            // A missing type, invocationUrl or name throws JSONException, which
                            // ends the search in the catch below.
                            JSONObject service = servicesArray.getJSONObject(i);
                            ItemType itemType = ItemType.fromValue(service.getString("type"));
                            boolean isAdvancedWeb;
                            if (itemType == ItemType.ADVANCED_WEB) {
                                isAdvancedWeb = true;
                            } else {
                                isAdvancedWeb = false;
                            }
                            String invocationUrl = service.getString("invocationUrl");
                            // An exact match opens in the mode set by its own type, with matchHost
                            // false.
                            if (url.equals(invocationUrl)) {
                                jsonObject = service;
                                serviceName = service.getString("name");
                                isAdvancedWebService = isAdvancedWeb;
                                matchHost = false;
                                break;
                            }
                            String serviceHost = null;
                            try {
                                serviceHost = new URL(invocationUrl).getHost();
                            } catch (MalformedURLException e) {
                                // not a valid url, so its host cannot match
                            }
                            if (serviceHost != null) {
                                // Hosts are compared ignoring case. A host match on a service that
                                // is not advanced web is recorded with matchHost true, but the
                                // loop goes on, so a later exact match or host match replaces it.
                                // For example, the entries [web host match, advanced web host
                                // match] end on the second with both flags true.
                                if (host.compareToIgnoreCase(serviceHost) == 0) {
                                    jsonObject = service;
                                    serviceName = service.getString("name");
                                    if (isAdvancedWeb) {
                                        matchHost = true;
                                        isAdvancedWebService = true;
                                        break;
                                    }
                                    matchHost = true;
                                } else {
                                    continue;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        error = e;
                        AppLog.logError(error, "Navigate to internal WebView: Not able to identify if is a service invocationUrl.", new Object[0]);
                        // A JSONException partway through keeps any service already recorded, so
                        // it is still opened, but never as advanced web.
                        isAdvancedWebService = false;
                    }
                    if (jsonObject != null) {
                        // isAdvancedWebService is passed as fullScreenOnly and matchHost as
                        // fullScreenDefault; isCustomerServiceEntry is false on this path.
                        openServiceWebView(context, url, serviceName, isAdvancedWebService, matchHost, false);
                        navigatedToInternalWebView = true;
                    }
                }
            }
        }
        return navigatedToInternalWebView;
    }

    public static void openServiceWebView(Context context, String invocationUrl, String serviceName, boolean fullScreenOnly, boolean fullScreenDefault, boolean isCustomerServiceEntry) {
        Uri uri = Uri.parse(invocationUrl);
        if (TextUtils.isEmpty(uri.getScheme())) {
            uri = Uri.parse("https://" + invocationUrl);
        }
        ServiceAdvanceWebViewActivity.start(context, uri.toString(), serviceName, fullScreenOnly, fullScreenOnly, true, true, fullScreenDefault, isCustomerServiceEntry, true);
    }

    /**
     * Collects the non-empty strings of the array into a set, so duplicates collapse, and passes
     * them to splatCollectionIds; a null or empty array does nothing.
     */
    public static void splatCollections(JSONArray collectionIds, long currentSplatTime) {
        if (collectionIds != null && collectionIds.length() != 0) {
            HashSet<String> ids = new HashSet();
            int i = 0;
            while (i < collectionIds.length()) {
                String id = collectionIds.optString(i);
                if (!id.isEmpty()) {
                    ids.add(id);
                }
                i++;
            }
            splatCollectionIds(ids, currentSplatTime);
        }
    }

    /**
     * Records currentSplatTime under store_content_time and adds the ids to collections_to_splat,
     * but only once a previous nonzero time exists. Trace: with 0 stored, current 100 stores 100
     * and adds nothing; then current 200 adds the ids and stores 200, keeping 100 as
     * store_current_splat_time; current 200 again changes nothing.
     */
    public static void splatCollectionIds(HashSet<String> collectionIds, long currentSplatTime) {
        if (collectionIds != null && !collectionIds.isEmpty()) {
            SharedPreferences preferences = Alaskaki.getPreferences();
            SharedPreferences.Editor edit = preferences.edit();
            long lastSplatTime = preferences.getLong("store_content_time", 0);
            try {
                boolean shouldSplat;
                // A current time of 0 never splats or overwrites the stored time.
                if (lastSplatTime != 0 && currentSplatTime != 0 && lastSplatTime != currentSplatTime) {
                    shouldSplat = true;
                } else {
                    shouldSplat = false;
                }
                // getStringSet or the HashSet cast throws ClassCastException when the key holds
                // another kind of value, which skips every write.
                Set<String> idsSet = (HashSet) preferences.getStringSet("collections_to_splat", new HashSet());
                if (shouldSplat) {
                    for (String id : collectionIds) {
                        if (!id.isEmpty()) {
                            idsSet.add(id);
                        }
                    }
                    edit.putStringSet("collections_to_splat", idsSet);
                }
                // shouldSplat implies this condition, so the set put above is always applied here.
                if (!(currentSplatTime == 0 || lastSplatTime == currentSplatTime)) {
                    edit.putLong("store_content_time", currentSplatTime);
                    edit.putLong("store_current_splat_time", lastSplatTime);
                    edit.apply();
                }
            } catch (ClassCastException e) {
                AppLog.logError(e, "Failed to do collections splat.", new Object[0]);
            }
        }
    }
}
