package com.melralin.ads;

/**
 * Pending ad info.
 */
final class PendingAd
{
	/** Owner Ads manager. */
	final AdRequestMediator owner;
	
    /**
     * The adUnitId of this request.
     */
    String               adUnitId;
	
	/** Ad index to request. */
	int orderIndex;
	
	/** The size of batch of ad request. */
	int batchSize;

	/** Whether the request is a prefetch. */
	boolean prefetch;
	
	/**
	 * Constructor.
	 */
	PendingAd(final AdRequestMediator owner, String adUnitId, 
	          final int orderIndex,
	          final int batchSize,
	          final boolean done)
	{
	    // The constructor parameter done is stored as the prefetch flag.
	    super();

	    this.owner         = owner;
	    this.adUnitId = adUnitId;
	    this.orderIndex    = orderIndex;
        this.batchSize     = batchSize;
        this.prefetch         = done;
	}	
}
