/*
 * Requests an AdMob native ad for the client loader, reusing its built native loader object while
 * the publisher id stays the same. After the guards pass it marks the client loader busy, rebuilds
 * that object when none exists or the ad unit id changed, records which waterfall request is being
 * served, and starts the load. Any guard other than an in-progress request leaves success false
 * and ends in handleFailure, which notifies the listener and clears pendingAds.
 */
package com.melralin.ads;

import com.melralin.BbmLog;
import com.melralin.util.StringUtils;

import org.json.JSONObject;

/**
 * Ad loader for AdMob Native Ads.
 */
final class AdMobNativeLoader extends BaseClientAdLoader
{
    /**
     * Keeps the mediator passed to the constructor, alongside the inherited owner field holding
     * the same object.
     */
    final AdRequestMediator  owner3;
    
    /**
     * Constructor
     *
     * @param owner The owner of this AdLoader
     * @param orderIndex The order index in server side waterfall.
     * @param config The JSON object containing structure of Ad waterfall.
     * @param listener The RequestFailureListener to notify.
     */
    public AdMobNativeLoader(AdRequestMediator owner, int orderIndex, JSONObject config, RequestFailureListener listener)
    {
        super(owner, AdProviderType.ADMOBNATIVE, orderIndex, config, listener);
        	
        this.owner3         	 = owner;
    }
    
    @Override
    protected final void requestAd(final String adUnitId, final String token, final int orderIndex, final int batchSize, final boolean done)
    {
        // Without a client loader the method returns without reporting a failure.
        if (this.clientLoader == null)
            return;

        final String   providerType = this.providerType.toString();
        boolean      success      = false;

        final AdMobNativeLoader adLoader = this;
        BbmLog.logDebug("%sRequestAdMobNativeAd", adLoader.clientLoader.logPrefix);

        long currentTime = System.currentTimeMillis();

        // Same gate order as the banner loader, except that timed-out ads are cancelled before
        // failing and the client loader's own in-progress flag counts as success.
        if (adLoader.clientLoader.nextLoadTime > currentTime)
        {
            BbmLog.logDebug("%sNext time allowed to load an adMob NativeAd is in %dsec; ignore requesting AdMob NativeAd with publisherId: %s",
                    adLoader.clientLoader.logPrefix, (adLoader.clientLoader.nextLoadTime - currentTime) / 1000, adUnitId);
        }
        else if (adLoader.clientLoader.checkTimeout())
        {
        	// Cancels the timed-out ads; success stays false, so the request is still reported as
        	// failed.
        	adLoader.clientLoader.cancelTimedOutAds();
        }
        else if (adLoader.clientLoader.requestInProgress)
        {
            BbmLog.logDebug("%sA request for loading an AdMob NativeAd is in progress, ignore requesting AdMob NativeAd with publisherId: %s",
                    adLoader.clientLoader.logPrefix, adUnitId);
            // Counted as success so no failure is reported while the earlier request is still
            // running.
            success = true;
        }
        else if (StringUtils.isBlank(adUnitId))
        {
            BbmLog.logError("%sInvalid publisher id; ignore requesting AdMob NativeAd", adLoader.clientLoader.logPrefix);
        }
        else if (adLoader.clientLoader.contextRef.get() == null)
        {
            BbmLog.logDebug("%sThe user leaves context, ignore requesting AdMob NativeAd", adLoader.clientLoader.logPrefix);
        }
        else
        {
        	// Set before the load is started so later calls stop at the in-progress guard.
        	adLoader.clientLoader.requestInProgress = true;

            // publisherId still holds the previous request's id here, since it is updated only
            // below; a matching id reuses the existing object, so its listeners are attached once
            // per id.
            if (adLoader.clientLoader.admobAd == null || !adUnitId.equals(adLoader.clientLoader.publisherId))
            {
                com.google.android.gms.ads.c_2 adLoaderBuilder =
                	new com.google.android.gms.ads.c_2(adLoader.clientLoader.contextRef.get(), adUnitId)
                            .a(new ContentAdListener(adLoader.clientLoader))
                            .a(new AppInstallAdListener(adLoader.clientLoader));

                com.google.android.gms.ads.formats.d_2 nativeAdOptions = 
                		new com.google.android.gms.ads.formats.d_2();
                
                nativeAdOptions.a = true;
                nativeAdOptions.b = 0;
                nativeAdOptions.c = false;

                adLoader.clientLoader.admobAd =
                		adLoaderBuilder
                                .a(nativeAdOptions.a())
                                .a(new AdMobErrorListener(adLoader.clientLoader))
                                .a();
            }

            adLoader.clientLoader.publisherId   = adUnitId;
            adLoader.clientLoader.adContentType = providerType;
            adLoader.clientLoader.sourceName    = token;
            // One-based, so waterfall position 0 is stored as 1.
            adLoader.clientLoader.sourceIndex   = orderIndex + 1;

            adLoader.clientLoader.admobAd.a(new com.google.android.gms.ads.a.c_2(new com.google.android.gms.ads.a.d_2(), (byte)0).b);

            // sequence and done are set after the load call but before notifyStatusChanged.
            adLoader.clientLoader.sequence       = batchSize;
            adLoader.clientLoader.done           = done;
            adLoader.clientLoader.imageLoadStartTime = System.currentTimeMillis();
            
            adLoader.clientLoader.notifyStatusChanged();
            BbmLog.logDebug("%sA Request to load an AdMob NativeAd sent with publisherId: %s", adLoader.clientLoader.logPrefix, adUnitId);
            success = true;
        }

        if (!success)
        {
            this.handleFailure(token, orderIndex, batchSize, done);
        }
    }
    
}
