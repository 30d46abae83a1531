/*
 * Rebuilds the mediator's loader waterfall from global ad settings each time checkDone runs. It
 * waits while adsEnabled or adUISettings is in the MAYBE state, and returns true when the context
 * is gone or ads are disabled. Otherwise it parses the JSON array stored under the mediator's
 * waterfallKey. Each entry is matched against the current list with findRequester: existing
 * loaders are reused with a new config and position, new ones are created, and saved backoff
 * values are applied. Old loaders without a match are released before the new list replaces
 * adRequesters. A missing setting yields a lone server-waterfall loader, an empty array clears the
 * list, and malformed JSON keeps the previous list or, if there was none, installs a
 * server-waterfall loader.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.AppLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.async.ObservableException;
import com.melralin.util.AttachmentItem;
import com.melralin.util.TriState;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderMonitor extends ConditionMonitor {

    final AdRequestMediator mediator;

    OrderMonitor(AdRequestMediator mediator) {
        super();
        this.mediator = mediator;
    }

    /**
     * Only a lost context or disabled ads return true. Waiting returns false, and every path that
     * reads the waterfall also returns false.
     */
    @Override
    protected final boolean checkDone() throws ObservableException {
        boolean done = true;
        AppLog.logDebug("%sRun setAdRequestOrder monitor", mediator.logTag);
        if (mediator.contextRef.get() == null) {
            AppLog.logDebug("%sUser left context", mediator.logTag);
            return done;
        }

        AttachmentItem adEnabled = ((AdRepository) Alaskaki.getConversationModel()).getGlobal("adsEnabled");
        AttachmentItem adUiSettings = ((AdRepository) Alaskaki.getConversationModel()).getGlobal("adUISettings");

        // Either global still in the MAYBE state counts as not ready, and the current list is left
        // untouched.
        if (adEnabled.state == TriState.MAYBE || adUiSettings.state == TriState.MAYBE) {
            AppLog.logDebug("%sWaiting for global parameters", mediator.logTag);
            return false;
        }

        // A missing value counts as disabled. Loaders already in the list are not released on this
        // path.
        if (!adEnabled.json.optBoolean("value", false)) {
            AppLog.logDebug("%sAds are not enabled", mediator.logTag);
            return done;
        }

        mediator.preloadImages = adUiSettings.getValueJson().optBoolean("enablePreloadImages", true);
        AppLog.logDebug("%senablePreloadImage value: %b", mediator.logTag, mediator.preloadImages);

        // An absent timeout reads as 0, and an absent waterfall reads as empty text, which takes
        // the server-waterfall branch below.
        mediator.requestTimeoutSec = adUiSettings.getValueJson().optInt("requestTimeoutInSec", 0);
        String clientWaterfall = adUiSettings.getValueJson().optString(mediator.waterfallKey, "");
        AppLog.logDebug("%sclientWaterfall value: %s", mediator.logTag, clientWaterfall);

        ArrayList<AdLoader> newList = new ArrayList<>();

        // Keeps an existing server-waterfall loader if the list has one, otherwise builds a POST
        // or chat-list loader with an empty config at position 0. That loader becomes the whole
        // list.
        if (clientWaterfall.isEmpty()) {
            AppLog.logError("%sMissing clientWaterfall settings. Using by default serverWaterfall", mediator.logTag);
            AdLoader serverLoader = mediator.findRequester(mediator.adRequesters, AdProviderType.SERVERWATERFALL, "", null);
            if (serverLoader == null) {
                JSONObject object = new JSONObject();
                if (mediator.requestType == AdRequestType.POST) {
                    serverLoader = new PostAdLoader(mediator, 0, object, mediator.failureListener);
                } else {
                    serverLoader = new ChatListAdRequest(mediator, 0, object, mediator.failureListener);
                }
            }
            serverLoader.start();
            newList.add(serverLoader);

            //stop and remove any running loads
            for (AdLoader adRequester : mediator.adRequesters) {
                String id = adRequester.config != null ? adRequester.config.optString("publisherId", "") : "";
                // Every old loader except a reused server-waterfall one is released here, because
                // findRequester on this one-element list can match only the server-waterfall type.
                if (mediator.findRequester(newList, adRequester.providerType, id, adRequester.config) == null) {
                    adRequester.release();
                }
            }

            mediator.adRequesters = newList;
            AppLog.logDebug("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
            // Saved backoff state is discarded here without being applied, since no client loaders
            // remain.
            mediator.restorePending = false;
            mediator.savedState = null;

            return false;
        }


        JSONArray adRequesterList;

        try {
            // Text that is not a JSON array throws JSONException, which the catch at the end
            // handles.
            adRequesterList = new JSONArray(clientWaterfall);

            // An empty array means no loaders at all. With newList empty, findRequester matches
            // nothing, so every old loader is released and adRequesters becomes empty, after which
            // requestAd ignores calls.
            if (adRequesterList.length() == 0) {
                AppLog.logDebug("%s%s table is empty;", mediator.logTag, mediator.waterfallKey);
                //stop and remove any running loads
                for (AdLoader adRequester : mediator.adRequesters) {
                    String id = adRequester.config != null ? adRequester.config.optString("publisherId", "") : "";
                    if (mediator.findRequester(newList, adRequester.providerType, id, adRequester.config) == null) {
                        adRequester.release();
                    }
                }

                mediator.adRequesters = newList;
                AppLog.logDebug("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
                mediator.restorePending = false;
                mediator.savedState = null;

                return false;
            }

            AdProviderType clientAdType;
            JSONObject adRequesterObj;
            for (int i = 0; i < adRequesterList.length(); i++) {
                // Entries that are not objects are logged and skipped. They leave no gap, since
                // positions come from newList.size().
                adRequesterObj = adRequesterList.optJSONObject(i);
                if (adRequesterObj == null) {
                    AppLog.logError("%sError parsing %s at index: %d", mediator.logTag, mediator.waterfallKey, i);
                    continue;
                }

                AppLog.logDebug("Add to order list " + adRequesterObj);

                clientAdType = AdProviderType.fromValue(adRequesterObj.optString("type", AdProviderType.UNSPECIFIED.toString()));

                providerSwitch:
                switch (clientAdType) {

                    case ADMOBNATIVE:
                    case FACEBOOKNATIVE:
                    case ADMOBBANNERSIZE:
                        // Chat-list mediators accept only the server waterfall, so client entries
                        // are dropped here before any lookup.
                        if (mediator.requestType == AdRequestType.CHAT_LIST) {
                            AppLog.logDebug("%sThe adProvider %s is not supported for ad type %s. Skipping %s", mediator.logTag, clientAdType.toString(), mediator.requestType.toString(), adRequesterObj.toString());
                            break;
                        }

                        String publisherId = adRequesterObj.optString("publisherId", "");
                        if (publisherId.isEmpty()) {
                            AppLog.logError("%sThe publisherId is empty, skipping %s", mediator.logTag, adRequesterObj.toString());
                            break;
                        }

                        // An entry matching a loader already placed during this rebuild is
                        // skipped, so a repeated entry does not add a second loader.
                        AdLoader newLoader = mediator.findRequester(newList, clientAdType, publisherId, adRequesterObj);
                        if (newLoader != null && newLoader.orderIndex < newList.size()) {
                            // same ad entry already inserted. Skip
                            AppLog.logDebug("%s A AdRequester with  publisherId=%s and adProviderType=%s already inserted; skipping %s", mediator.logTag, publisherId, clientAdType, adRequesterObj);
                            break;
                        }

                        // A loader found in the old list is the same object, so its runtime state
                        // survives. updateConfig receives the new entry and newList.size(), which
                        // is the index the loader takes when it is added below.
                        AdLoader adRequester = mediator.findRequester(mediator.adRequesters, clientAdType, publisherId, adRequesterObj);

                        if (adRequester != null) {
                            adRequester.updateConfig(newList.size(), adRequesterObj);
                            AppLog.logDebug("%sUpdated in AdRequester list: %s", mediator.logTag, adRequesterObj);
                        } else {
                            switch (clientAdType) {
                                case ADMOBBANNERSIZE:
                                    if (mediator.requestType == AdRequestType.CHAT_LIST) {
                                        AppLog.logDebug("%sThe  adProvider %s is not supported for ad type %s. Skipping %s", mediator.logTag, clientAdType.toString(), mediator.requestType.toString(), adRequesterObj.toString());
                                        break providerSwitch;
                                    }

                                    // A size that parses to UNSPECIFIED skips the entry; a missing
                                    // size was already defaulted to MEDIUM_RECTANGLE.
                                    AdSize2 size = mediator.parseAdSize(adRequesterObj);
                                    if (size == AdSize2.UNSPECIFIED) {
                                        AppLog.logError("%s The provider with publisherId=%s and adProviderType=%s has unsupported type; skipping %s", mediator.logTag, publisherId, clientAdType, adRequesterObj);
                                        break providerSwitch;
                                    }
                                    adRequester = new AdMobBannerLoader(mediator, newList.size(), adRequesterObj, mediator.failureListener);
                                    AppLog.logDebug("%sAdded to AdRequester list: %s", mediator.logTag, adRequesterObj);
                                    break;
                                case ADMOBNATIVE:
                                    adRequester = new AdMobNativeLoader(mediator, newList.size(), adRequesterObj, mediator.failureListener);
                                    AppLog.logDebug("%sAdded to AdRequester list: %s", mediator.logTag, adRequesterObj);
                                    break;
                                case FACEBOOKNATIVE:
                                    adRequester = new FacebookNativeAdLoader(mediator, newList.size(), adRequesterObj, mediator.failureListener);
                                    AppLog.logDebug("%sAdded to AdRequester list: %s", mediator.logTag, adRequesterObj);
                                    break;
                                default:
                                    AppLog.logError("%sUnexpected adProviderType:%s", mediator.logTag, clientAdType);
                                    break providerSwitch;
                            }
                        }

                        // Restoring happens only while restorePending is set and savedState has
                        // entries. Both are cleared after a completed rebuild, so the saved values
                        // are applied at most once.
                        if (mediator.restorePending && mediator.restorePending && mediator.savedState != null && mediator.savedState.length() > 0) {
                            for (int j = 0; j < mediator.savedState.length(); j++) {
                                JSONObject prevObj;
                                try {
                                    prevObj = mediator.savedState.getJSONObject(j);
                                } catch (JSONException e) {
                                    AppLog.logDebug("%sFailed to restore AdRequester parameters for adProviderType %s and order index %d", mediator.logTag, adRequester.providerType, adRequester.orderIndex);
                                    continue;
                                }
                                AdProviderType prevType = AdProviderType.fromValue(prevObj.optString("type", AdProviderType.UNSPECIFIED.toString()));
                                // The search stops at the first saved entry with this provider
                                // type and the loader's publisherId. Entries of another type, or
                                // with an empty or different publisherId, are passed over.
                                if (!prevType.equals(adRequester.providerType))
                                    continue;

                                // Native AdMob and banner entries fall through to the
                                // FACEBOOKNATIVE case for the publisherId check. In a chat-list
                                // mediator the break ends the search instead.
                                switch (prevType) {
                                    case ADMOBNATIVE:
                                    case ADMOBBANNERSIZE:
                                        if (mediator.requestType == AdRequestType.CHAT_LIST) {
                                            AppLog.logDebug("%sThe adProvider %s is not supported for ad type %s. Skipping restoring.", mediator.logTag, prevType.toString(), mediator.requestType.toString());
                                            break;
                                        }

                                    case FACEBOOKNATIVE:

                                        String prevPublisherId = prevObj.optString("publisherId", "");
                                        if (prevPublisherId.isEmpty() || !prevPublisherId.equals(adRequester.config.optString("publisherId", ""))) {
                                            continue;
                                        }

                                        ClientAdLoader l = ((BaseClientAdLoader) adRequester).clientLoader;

                                        //validate
                                        String prevBackoffTable = prevObj.optString("backoffTable", "");
                                        // The saved index and time are applied only when the
                                        // loader's backoffTable equals the table string in the
                                        // saved entry.
                                        if (l.backoffTable.equals(prevBackoffTable)) {
                                            // For example, a saved entry with backoffIndex 2 and
                                            // backoffTime 90000 sets backoffIndex to 2 and
                                            // nextLoadTime to 90000; absent keys restore as 0.
                                            l.backoffIndex = prevObj.optInt("backoffIndex", 0);
                                            l.nextLoadTime = prevObj.optLong("backoffTime", 0);
                                            AppLog.logDebug("%sRestored backoffIndex=%d and backoffTime=%d for publisherId=%s and adProviderType=%s", mediator.logTag, l.backoffIndex, l.nextLoadTime, prevPublisherId, prevType);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            }
                        }
                        newList.add(adRequester);

                        break;
                    case SERVERWATERFALL:
                        // The server waterfall is reused by type alone, so an existing one takes
                        // this entry's config and position. Otherwise a POST or chat-list loader
                        // is built to match the request type.
                        adRequester = mediator.findRequester(mediator.adRequesters, clientAdType, "", adRequesterObj);

                        if (adRequester == null) {
                            if (mediator.requestType == AdRequestType.POST) {
                                adRequester = new PostAdLoader(mediator, newList.size(), adRequesterObj, mediator.failureListener);
                            } else {
                                adRequester = new ChatListAdRequest(mediator, newList.size(), adRequesterObj, mediator.failureListener);
                            }
                            AppLog.logDebug("%sAdded to AdRequester list: %s", mediator.logTag, adRequesterObj);
                        } else {
                            adRequester.updateConfig(newList.size(), adRequesterObj);
                            AppLog.logDebug("%sUpdated in AdRequester list: %s", mediator.logTag, adRequesterObj);
                        }

                        adRequester.start();
                        newList.add(adRequester);

                        break;

                    // Any provider type other than the four handled above is logged and skipped.
                    default:
                        AppLog.logDebug("%sThe adProviderType is unknown skipping %s", mediator.logTag, adRequesterObj.toString());
                        break;
                }
            }

            // Releases each old loader with no match in the new list, such as an old native loader
            // whose publisherId changed in the config. Reused loaders match themselves and stay in
            // use.
            for (AdLoader adRequester : mediator.adRequesters) {
                String id = adRequester.config != null ? adRequester.config.optString("publisherId", "") : "";
                if (mediator.findRequester(newList, adRequester.providerType, id, adRequester.config) == null) {
                    adRequester.release();
                }
            }

            // adRequesters is replaced only once the new list is complete.
            mediator.adRequesters = newList;

            AppLog.logDebug("%sParsed %s size is %d", mediator.logTag, mediator.waterfallKey, mediator.adRequesters.size());
            mediator.restorePending = false;
            mediator.savedState = null;

        } catch (JSONException e) {
            AppLog.logError("%sError parsing: %s", mediator.logTag, e.getMessage());

            // On malformed JSON a non-empty list is kept unchanged, and restorePending and
            // savedState are left as they were. Only an empty list gets a server-waterfall loader,
            // which is newly built because findRequester finds nothing in an empty list.
            if (mediator.adRequesters.isEmpty()) {
                AppLog.logDebug("%sUse default serverWaterfall adRequester", mediator.logTag);
                AdLoader serverLoader = mediator.findRequester(mediator.adRequesters, AdProviderType.SERVERWATERFALL, "", null);
                if (serverLoader == null) {
                    JSONObject object = new JSONObject();
                    if (mediator.requestType == AdRequestType.POST) {
                        serverLoader = new PostAdLoader(mediator, 0, object, mediator.failureListener);
                    } else {
                        serverLoader = new ChatListAdRequest(mediator, 0, object, mediator.failureListener);
                    }
                }
                serverLoader.start();
                mediator.adRequesters.add(serverLoader);
            } else {
                AppLog.logDebug("%sUse previous adRequester list", mediator.logTag);
            }
        }
        return false;
    }

}
