package com.melralin.ads;

import com.melralin.BbmLog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The abstract base class of ad loaders.
 */
abstract class AdLoader
{
	/**
	 * The owner of this AdLoader
	 */
	final AdRequestMediator owner;
	
    /**
     * Requests queued for this loader; every failure clears the whole list.
     */
    protected ArrayList<PendingAd> pendingAds;
    
    /**
     * The type of this AdLoader
     */
    protected AdProviderType providerType;
    
    /**
     * The order index in server side waterfall.
     */
    protected int                  orderIndex;
    
    /**
     * The JSON object containing the structure of Ad waterfall. 
     */
    protected JSONObject           config;
    
    protected RequestFailureListener listener;
	
	/**
	 * Constructor
	 *
	 * @param owner The owner of this AdLoader
	 * @param type The type of this AdLoader
	 * @param orderIndex The order index in server side waterfall.
	 * @param config The JSON object containing structure of Ad waterfall.
	 * @param listener The RequestFailureListener to notify.
	 */
    public AdLoader(final AdRequestMediator owner, final AdProviderType type,
                    final int orderIndex,
                    final JSONObject config,
                    final RequestFailureListener listener)
    {
        super();

        this.owner = owner;
        // The pending list is never null; it starts out empty.
        this.pendingAds = new ArrayList<PendingAd>();

        this.providerType       = type;
        this.orderIndex     = orderIndex;
        this.config         = config;
        this.listener       = listener;
    }

    /**
     * Start to process the pending ads.
     */
    public abstract void start();

    /**
     * Update the configuration of this loader according to the JSON object
     * 
     * @param orderIndex The order index in server side waterfall.
     * @param config The JSON object containing structure of Ad waterfall.
     */
    public void updateConfig(final int orderIndex, final JSONObject config)
    {
        // Only the position and config are replaced; pending ads, the provider type and the
        // listener are kept.
        this.orderIndex = orderIndex;
        this.config     = config;
    }

    /**
     * Request ads.
     *
     * @param adUnitId The ID of the ad request
     * @param orderIndex The request ordinal
     * @param batchSize The total amount of ad to request
     * @param prefetch Whether the ads are prefetched
     */
    public abstract void request(String adUnitId, int orderIndex, int batchSize, boolean prefetch);

    /**
     * Stop to process the pending ads.
     */
    public abstract void stop();
    
    /**
     * Release the instance.
     */
    public abstract void release();

    /**
     * Handle failed ad request
     *
     * @param token The request id
     * @param orderIndex The orderIndex of the failed adLoad
     * @param batchSize The batchSize of this load
     * @param done Whether the ads are prefetched
     */
    protected final void handleFailure(final String token, final int orderIndex, final int batchSize, final boolean done)
    {
        // Two indices are logged: this.orderIndex is the loader's place in the waterfall, while
        // the orderIndex parameter is the ordinal of the request.
        BbmLog.logDebug("%sHandle failed to load ClientAd for adProviderType=%s and %s orderIndex=%d, requestOrdinal=%d, batchSize=%d, prefetch=%b",
                this.owner.logTag, this.providerType, this.owner.waterfallKey, this.orderIndex, orderIndex, batchSize, done);

        if (this.listener != null)
        {
            // The listener gets the loader's waterfall position first, then the request's own
            // ordinal.
            this.listener.onRequestFailed(this.orderIndex, token, orderIndex, batchSize, done);
        }

        // Pending ads are cleared after the listener has been notified, even when no listener is
        // set, so one failure drops every queued request, not only this one.
        this.pendingAds.clear();
    }
    
}
