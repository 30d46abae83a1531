/*
 * Coordinates an ordered waterfall of ad loaders for one request type. The adRequesters list
 * starts empty and is rebuilt by the OrderMonitor created here from the global ad settings.
 * start() therefore has to run, and the monitor has to finish a pass, before requestAd finds any
 * loader to ask. requestAd asks the loader at position 0. Loaders built by the monitor receive
 * failureListener, a RequestFailureHandler that passes the same opportunityId to the next position
 * when a loader fails. saveState writes client loaders' backoff data into a Bundle, and
 * findRequester lets the monitor reuse existing loaders when the waterfall is rebuilt.
 */
package com.melralin.ads;

import android.content.Context;
import android.os.Bundle;

import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.d.lists.ListLoader;
import com.melralin.util.AdCallback;
import com.melralin.util.JsonUtil;
import com.melralin.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestMediator {

    /**
     * Waterfall in request order; the failure handler treats a loader's orderingIndex as its
     * position here. The monitor replaces the list by assignment after building a new one, except
     * in its malformed-JSON branch, where it appends to an empty list.
     */
    ArrayList<AdLoader> adRequesters = new ArrayList<>();
    final ListLoader<ChatListAd> unpositionedAds;
    private final ConditionMonitor orderMonitor;
    /**
     * Key of the waterfall JSON inside adUISettings, and also the Bundle key saveState writes
     * under. It is chosen once from the request type, so chat-list and other mediators keep
     * separate waterfalls and saved state.
     */
    final public String waterfallKey;
    RequestFailureListener failureListener;
    final WeakReference<Context> contextRef;
    final WeakReference<ImageFetcher> listenerRef;
    final WeakReference<AdCallback> callbackRef;
    final long createdAt;

    final private String requestTimeoutKey = "requestTimeoutInSec";
    final private String clientWaterfallKey = "clientWaterfall";
    final private String clientWaterfallChatListKey = "clientWaterfallChatList";
    final private String publisherIdKey = "publisherId";
    final private String backoffTimeKey = "backoffTime";
    final private String backoffIndexKey = "backoffIndex";
    final private String backoffTableKey = "backoffTable";
    final private String preloadImagesKey = "enablePreloadImages";
    /**
     * Stays true until the monitor reads enablePreloadImages from adUISettings, where a missing
     * key also gives true.
     */
    boolean preloadImages = true;

    /**
     * Backoff entries in the shape saveState produces. The monitor applies them only while
     * restorePending is true, and clears both after a rebuild that parses or skips the waterfall.
     */
    public JSONArray savedState;
    public boolean restorePending;
    /**
     * A fresh UUID is set by requestAd for each pass. The failure handler forwards the id it
     * receives, so every fallback in a pass shares it.
     */
    public String opportunityId;
    private boolean started;
    /**
     * Filled from requestTimeoutInSec in adUISettings; 0 when the key is absent.
     */
    int requestTimeoutSec;
    AdRequestType requestType;
    public final String logTag;
    public String mediatorName;

    public AdRequestMediator(Context context, AdCallback callback, ImageFetcher listener, long createdAt, AdRequestType type) {

        unpositionedAds = new UnpositionedAdLoader(this);
        orderMonitor = new OrderMonitor(this);
        failureListener = new RequestFailureHandler(this);
        this.contextRef = new WeakReference<>(context);
        this.listenerRef = new WeakReference<>(listener);
        this.callbackRef = new WeakReference<>(callback);
        this.restorePending = false;
        this.createdAt = createdAt;
        // Chat-list mediators read clientWaterfallChatList, and every other type reads
        // clientWaterfall.
        this.waterfallKey = type == AdRequestType.CHAT_LIST ? clientWaterfallChatListKey : clientWaterfallKey;
        this.requestType = type;
        this.logTag = String.format("%s[%s]: ", AdRequestMediator.class.getName(), type.toString());

    }

    /**
     * The banner type counts as well, so true means any client-side provider is present. A list
     * holding only the server waterfall gives false.
     */
    public final boolean hasNativeProvider() {
        for (AdLoader adRequester : adRequesters) {
            if (adRequester.providerType == AdProviderType.ADMOBNATIVE || adRequester.providerType == AdProviderType.ADMOBBANNERSIZE || adRequester.providerType == AdProviderType.FACEBOOKNATIVE)
                return true;
        }
        return false;
    }

    /**
     * Finds an existing loader equal to a waterfall entry, so the monitor can reuse that object
     * instead of building a new one. Native types match on type and publisherId, banners on type,
     * publisherId and parsed size, and the server waterfall on type alone, returning the first
     * hit. A blank native publisherId, a banner in a chat-list mediator, or any other type gives
     * null.
     */
    final AdLoader findRequester(ArrayList<AdLoader> list, AdProviderType type, String publisherId, JSONObject config) {
        switch (type) {
            case ADMOBNATIVE:
            case FACEBOOKNATIVE:
                if (StringUtils.isBlank(publisherId)) {
                    AppLog.logDebug("%sThe publisherId is empty, skipping %s", logTag, type);
                    return null;
                }
                for (AdLoader r : list) {
                    if (r.providerType == type && r instanceof BaseClientAdLoader) {
                        BaseClientAdLoader l = (BaseClientAdLoader) r;
                        if (l.config.optString(publisherIdKey, "").equals(publisherId)) {
                            return r;
                        }
                    }
                }
                break;
            case ADMOBBANNERSIZE:
                if (requestType == AdRequestType.CHAT_LIST) {
                    AppLog.logDebug("%sThe adProvider %s is not supported for ad type %s", logTag, type.toString(), requestType.toString());
                } else {
                    AdSize2 size = parseAdSize(config);
                    for (AdLoader r : list) {
                        if (r.providerType == type && r instanceof AdMobBannerLoader) {
                            AdMobBannerLoader l = (AdMobBannerLoader) r;
                            // The same publisherId with a different size is a different loader, so
                            // one publisher can appear once per banner size.
                            if (l.config.optString(publisherIdKey, "").equals(publisherId) && l.adSize == size) {
                                return r;
                            }
                        }
                    }
                }
                break;
            case SERVERWATERFALL:
                for (AdLoader r : list) {
                    if (r.providerType == type) {
                        return r;
                    }
                }
                break;
        }
        return null;
    }

    /**
     * Null settings give UNSPECIFIED, which the monitor treats as unsupported and skips. A missing
     * or blank size falls back to MEDIUM_RECTANGLE, and any other text goes to AdSize2.fromLabel.
     */
    AdSize2 parseAdSize(JSONObject settings) {
        AdSize2 size;

        if (settings == null) {
            AppLog.logError("%sad provider settings should not be null", logTag);
            size = AdSize2.UNSPECIFIED;
        } else {
            String temp = settings.optString("size", "");
            if (temp == null || temp.trim().isEmpty()) {
                AppLog.logDebug("%ssize parameter is missing for %s. Using default: %s", logTag, settings.toString(), AdSize2.MEDIUM_RECTANGLE.toString());
                size = AdSize2.MEDIUM_RECTANGLE;
            } else {
                size = AdSize2.fromLabel(temp);
            }
        }

        return size;
    }

    /**
     * Writes one JSON entry per client loader: a copy of its config plus the loader's nextLoadTime
     * under backoffTime and backoffIndex under backoffIndex. The server waterfall and, in a
     * chat-list mediator, banners are left out. An entry whose put throws is logged and dropped
     * without stopping the loop.
     */
    public final void saveState(Bundle state) {
        JSONArray backoffs = new JSONArray();
        for (AdLoader adRequester : adRequesters) {
            try {
                switch (adRequester.providerType) {
                    case ADMOBNATIVE:
                    case FACEBOOKNATIVE:
                        break;
                    case ADMOBBANNERSIZE:
                        if (requestType == AdRequestType.CHAT_LIST) {
                            continue;
                        }
                        break;
                    default:
                        continue;
                }

                BaseClientAdLoader l = (BaseClientAdLoader) adRequester;
                // The copy leaves the live config untouched, and it carries any backoffTable the
                // config holds, which the monitor compares before restoring.
                JSONObject obj = JsonUtil.copyJson(adRequester.config);
                obj.put(backoffTimeKey, l.clientLoader.nextLoadTime);
                obj.put(backoffIndexKey, l.clientLoader.backoffIndex);
                backoffs.put(obj);
            } catch (JSONException e) {
                AppLog.logError("%sFailed to save backoff indexes and times for type %s; reason: %s", logTag, adRequester.providerType, e.getMessage());
            }
        }

        // When no loader qualifies, nothing is written, so the Bundle then has no value under
        // waterfallKey.
        if (backoffs.length() > 0) {
            state.putString(waterfallKey, backoffs.toString());
            AppLog.logDebug("%sSaved AdRequestMediator state  %s", logTag, backoffs.toString());
        }
    }

    /**
     * Starts a new pass at position 0 under a fresh opportunityId; later positions are reached
     * only through the failure handler. Does nothing when the context is gone or the monitor has
     * not yet built a list.
     */
    public final void requestAd(int batchSize, boolean prefetch) {

        if (contextRef.get() == null) {
            AppLog.logDebug("%sIgnore requestAd; user left context", logTag);
            return;
        }

        if (adRequesters.size() == 0) {
            AppLog.logDebug("%sIgnore requestAd; adRequesterList size is 0", logTag);
            return;
        }

        opportunityId = UUID.randomUUID().toString();
        AppLog.logDebug("%srequestAd with orderingIndex: 0, opportunityId=%s, batchSize=%d, prefetch=%b", logTag, opportunityId, batchSize, prefetch);
        // The second argument is 0 here, in the slot where the failure handler passes its
        // batchLimit.
        adRequesters.get(0).request(opportunityId, 0, batchSize, prefetch);
    }

    /**
     * True while any loader of the chain still holds a request that has not been answered.
     */
    public final boolean isLoading() {
        for (AdLoader requester : adRequesters) {
            if (!requester.pendingAds.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases every loader but keeps the list and leaves the monitor running, unlike stop().
     */
    public final void cancelAllRequests() {
        for (AdLoader requester : adRequesters) {
            requester.release();
        }
    }

    /**
     * The running check keeps a second start() from starting a monitor that is already running.
     */
    public final void start() {
        if (!orderMonitor.running)
            orderMonitor.start();
        started = true;
    }

    /**
     * Stops the monitor and each current loader but keeps the list, so after a later start() the
     * monitor can reuse these loaders through findRequester.
     */
    public final void stop() {
        orderMonitor.stop();
        for (AdLoader adRequester : adRequesters) {
            adRequester.stop();
        }
        started = false;
    }

    /**
     * Returns a random UUID string, the same form requestAd stores in opportunityId.
     */
    public static String newOpportunityId() {
        return UUID.randomUUID().toString();
    }
}
