/*
 * Requests an AdMob banner for the client loader by running a series of guards, then finding or
 * allocating a banner wrapper in the cache manager's pools and starting its load. Pools are nested
 * maps keyed first by ad unit id and then by the size's string form, and each grows to five
 * wrappers before reuse takes over. The client loader's request fields are filled in only when a
 * wrapper whose view reports the requested unit id is ready, and notifyStatusChanged runs after
 * them. Any path that ends without success, except a null client loader, reports through
 * handleFailure, which notifies the listener and clears pendingAds.
 */
package com.melralin.ads;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.AdCacheManager;
import com.melralin.util.AdMobBannerWrapper;
import com.melralin.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ad loader for AdMob Banner.
 */
final class AdMobBannerLoader extends BaseClientAdLoader
{
    /**
     * Keeps the mediator passed to the constructor; the same object also becomes the inherited
     * owner field.
     */
    final AdRequestMediator       owner2;
    /**
     * Banner size parsed from the waterfall config by the mediator at construction; it is compared
     * by reference with each pooled wrapper's size, and its string form keys the inner pool map.
     */
    AdSize2                 adSize;
    
    /**
     * Constructor
     *
     * @param owner The owner of this AdLoader
     * @param orderIndex The order index in server side waterfall.
     * @param config The JSON object containing structure of Ad waterfall.
     * @param listener The RequestFailureListener to notify.
     */
    public AdMobBannerLoader(AdRequestMediator owner, int orderIndex, JSONObject config, RequestFailureListener listener)
    {
        super(owner, AdProviderType.ADMOBBANNERSIZE, orderIndex, config, listener);
        
    	owner2                = owner;
        adSize                = owner.parseAdSize(config);
        
        BbmLog.logDebug("%sAdMob Banner size is %s", owner.logTag, adSize.toString());
    }
    
    @Override
    protected final void requestAd(final String adUnitId, final String token, final int orderIndex, final int batchSize, final boolean prefetch)
    {
        // Without a client loader there is nothing to fill in, so the method returns without
        // reporting a failure.
        if (this.clientLoader == null)
            return;

        final String            providerType = this.providerType.toString();
        // Obtained through the static conversation model and may be null, which the guards below
        // check.
        final AdCacheManager  manager      = Alaskaki.getConversationModel().adCacheManager;
        final AdSize2           adSize       = this.adSize;
        boolean               success      = false;

        BbmLog.logDebug("%sRequestAdMobBanner", this.clientLoader.logPrefix);

        long currentTime = System.currentTimeMillis();
        // Guards run in order and the first that matches wins; all of them leave success false and
        // so end in handleFailure. For example, with nextLoadTime 30500 ms ahead the log reports
        // 30 sec, since integer division drops the remainder.
        if (this.clientLoader.nextLoadTime > currentTime)
        {
            BbmLog.logDebug("%sNext time allowed to load an adMob Banner is in %d sec; ignore requesting AdMob Banner with publisherId=%s and size=%s",
                    this.clientLoader.logPrefix, (this.clientLoader.nextLoadTime - currentTime) / 1000, adUnitId, adSize.toString());
        }
        else if (this.clientLoader.checkTimeout())
        {
            // Do nothing
        }
        else if (StringUtils.isBlank(adUnitId))
        {
            BbmLog.logError("%sInvalid publisherId; ignore requesting AdMob Banner", this.clientLoader.logPrefix);
        }
        else if (this.clientLoader.contextRef.get() == null)
        {
            BbmLog.logDebug("%sThe user leaves context, ignore requesting AdMob Banner, publisherId=%s and size=%s", this.clientLoader.logPrefix, "", adSize.toString());
        }
        else if (manager == null)
        {
            BbmLog.logError("%sMissing AdMob Banner pool, ignore requesting AdMob Banner with publisherId=%s and size=%s", this.clientLoader.logPrefix, adUnitId, adSize.toString());
        }
        else
        {
            // First pass: look for a wrapper already requested for this unit id and this exact
            // size object; if one exists, the new request is treated as served by it.
            boolean requestInProgress = false;
            if (adUnitId != null)
            {
                HashMap<String, ArrayList<AdMobBannerWrapper>> adUnitBuckets = manager.pools.get(adUnitId);
                ArrayList<AdMobBannerWrapper> adViewPool = adUnitBuckets != null ? adUnitBuckets.get(adSize.toString()) : null;

                if (adViewPool != null)
                {
                    for (final AdMobBannerWrapper adViewWrapper : adViewPool)
                    {
                        com.google.android.gms.ads.g view = adViewWrapper.adView;
                        if (adViewWrapper.isRequested
                                && (adViewWrapper.adSize == adSize)
                                && (view != null)
                                && adUnitId.equals(view.getAdUnitId()))
                        {
                            requestInProgress = true;
                            break;
                        }
                    }
                }
            }

            if (requestInProgress)
            {
                // Marks the client loader busy and counts as success so no failure is reported,
                // but none of the other request fields are updated.
                this.clientLoader.requestInProgress = true;
                BbmLog.logDebug("%sA request for loading an AdMob Banner is in progress, ignore requesting AdMob Banner with publisherId=%s and size=%s",
                        this.clientLoader.logPrefix, adUnitId, adSize.toString());
                success = true;
            }
            else
            {
                AdMobBannerWrapper adViewWrapper = null;

                if (StringUtils.isBlank(adUnitId))
                {
                    BbmLog.logError("AdMobViewPool: adUnitId should not be empty");
                }
                else if (adSize == null)
                {
                    BbmLog.logError("AdMobViewPool: adSizeType should not be null");
                }
                else
                {
                    // Second pass: the outer and inner maps are created on demand, so a first
                    // request for a unit id and size starts with an empty pool.
                    HashMap<String, ArrayList<AdMobBannerWrapper>> adUnitBuckets = manager.pools.get(adUnitId);
                    ArrayList<AdMobBannerWrapper> adViewPool = null;

                    if (adUnitBuckets == null)
                    {
                        adUnitBuckets = new HashMap<String, ArrayList<AdMobBannerWrapper>>(4);
                        manager.pools.put(adUnitId, adUnitBuckets);
                    }

                    adViewPool = adUnitBuckets.get(adSize.toString());
                    if (adViewPool == null)
                    {
                        adViewPool = new ArrayList<AdMobBannerWrapper>();
                        adUnitBuckets.put(adSize.toString(), adViewPool);
                    }

                    // Pool is full: re-use the oldest AdView that is not shown
                    if (adViewPool.size() >= 5)
                    {
                        AdMobBannerWrapper item;
                        // At five or more wrappers no new view is made; the scan takes the first
                        // hidden wrapper with matching unit id and size, and since reused wrappers
                        // are moved to the end, the front holds those allocated longest ago.
                        for (int i = 0; i < adViewPool.size(); ++i)
                        {
                            item = adViewPool.get(i);
                            com.google.android.gms.ads.g view = item.adView;
                            if (!view.isShown() && adUnitId.equals(view.getAdUnitId()) && (item.adSize == adSize))
                            {
                                BbmLog.logDebug("AdMobViewPool: Re-use oldest AdView at index %d (was adId =%s) for publisherId=%s and adSizeType=%s",
                                        i, StringUtils.nullToEmpty(item.adUnitId), adUnitId, adSize.toString());
                                // Clears the wrapper's stored unit id; the readiness check below
                                // uses the view's own unit id instead.
                                item.adUnitId = null;
                                adViewWrapper = item;
                                break;
                            }
                        }

                        if (adViewWrapper == null)
                        {
                            // Every pooled view is shown or mismatched, so no wrapper is allocated
                            // and the request fails below.
                            BbmLog.logWarning("AdMobViewPool: Cannot allocate AdView for publisherId=%s and adSizeType=%s", adUnitId, adSize.toString());
                        }
                        else
                        {
                            // Moving the reused wrapper to the end keeps the least recently
                            // allocated wrappers at the front for the next scan.
                            adViewPool.remove(adViewWrapper);
                            adViewPool.add(adViewWrapper);
                        }
                    }
                    else
                    {
                        // Below five entries a fresh wrapper is built with the manager's context
                        // and appended, so a pool grows to at most five.
                        adViewWrapper = new AdMobBannerWrapper(manager.context, adUnitId, adSize);
                        adViewPool.add(adViewWrapper);
                        BbmLog.logDebug("AdMobViewPool: Create a new AdView. Banner pool size for publisherId=%s and ad adSizeType=%s is %d",
                                adUnitId, adSize.toString(),
                                adViewPool.size());
                    }
                }

                // A wrapper is usable only if its view reports the requested unit id; otherwise
                // the request fails as an invalid AdView.
                if (adViewWrapper == null)
                {
                    BbmLog.logError("%sCannot allocate AdView, ignore requesting AdMob Banner, publisherId=%s and size=%s", this.clientLoader.logPrefix, "", adSize.toString());
                }
                else if (adViewWrapper.adView != null
                        && adUnitId.equals(adViewWrapper.adView.getAdUnitId()))
                {
                    // All set; ready to go
                    if (this.clientLoader.loadListener == null)
                        this.clientLoader.loadListener = new NativeAdLoadListener(this.clientLoader);

                    // These fields tie the load result to this request; sourceIndex is one-based,
                    // so waterfall position 0 is stored as 1, while batchSize and prefetch go into
                    // sequence and done.
                    this.clientLoader.publisherId      = adUnitId;
                    this.clientLoader.adContentType     = providerType;
                    this.clientLoader.requestInProgress = true;
                    this.clientLoader.sourceName        = token;
                    this.clientLoader.sourceIndex       = orderIndex + 1;
                    this.clientLoader.sequence          = batchSize;
                    this.clientLoader.done              = prefetch;

                    // The listener is created once per client loader and attached to each wrapper
                    // it uses, so results from any pooled view reach the same client loader.
                    adViewWrapper.setListener(this.clientLoader.loadListener);

                    // Avoid reloading an Ad
                    if (adViewWrapper.isRequested)
                    {
                        BbmLog.logDebug("AdMob Banner: loading an AdView Banner is in progress.");
                    }
                    else
                    {
                        BbmLog.logDebug("AdMob Banner: loadAdView");

                        // Resets state flags left over from an earlier use of a reused wrapper
                        // before loading again.
                        adViewWrapper.isLoading   = false;
                        adViewWrapper.isDestroyed = false;
                        adViewWrapper.isPaused    = false;
                        adViewWrapper.isFailed    = false;

                        // Built once per wrapper and kept, so later loads of the same wrapper
                        // reuse it.
                        if (adViewWrapper.adListener == null)
                            adViewWrapper.adListener = new com.google.android.gms.ads.e_2().a();

                        // Without a size on the view the load is skipped, yet the method still
                        // reports success below.
                        if (adViewWrapper.adView.getAdSize() == null)
                        {
                            BbmLog.logError("AdMob Banner: The size of AdView is not set. Failed to set the loader.");
                        }
                        else
                        {
                            // Set before the load starts so a repeated request finds this wrapper
                            // in the first pass and does not start a second load.
                            adViewWrapper.isRequested = true;
                            adViewWrapper.adView.a(adViewWrapper.adListener);
                        }
                    }
                    
                    // The start time and status notification happen whether the load was started
                    // now or was already in progress.
                    this.clientLoader.imageLoadStartTime = System.currentTimeMillis();
                    this.clientLoader.notifyStatusChanged();
                    BbmLog.logDebug("%sA Request to load an AdMob Banner sent with publisherId=%s and size=%s", this.clientLoader.logPrefix, adUnitId, adSize.toString());
                    success = true;
                }
                else
                {
                    BbmLog.logError("%sInvalid AdView, ignore requesting AdMob Banner with publisherId=%s and size=%s", this.clientLoader.logPrefix, "", adSize.toString());
                }
            }
        }

        if (!success)
        {
            // Reports the failure with the original zero-based order index, not the one-based
            // sourceIndex.
            this.handleFailure(token, orderIndex, batchSize, prefetch);
        }
    }
    
}
