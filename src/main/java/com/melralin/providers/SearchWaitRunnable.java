/*
 * Runs a search on the main thread for a waiting background caller. run adds resultListener to the
 * model connection and registers a search carrying the cookie and query, with a result limit only
 * when suggestedMaxResults is positive. run never calls notifyDone, so runSync returns only once
 * something else does, or fails on timeout or cancellation. onTimeout also detaches the listener,
 * and markStarted is a one-shot flag the manager uses to release its search counter once.
 */
package com.melralin.providers;

import android.annotation.TargetApi;
import android.os.CancellationSignal;
import android.os.Handler;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.Listener;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;

/**
 *  get search results from the UI thread.
 */
public final class SearchWaitRunnable extends WaitForOtherThreadRunnable
{
	private final String searchCookie;
	private final String query;
	private final long suggestedMaxResults;
	Listener resultListener;
	private boolean started;

	public SearchWaitRunnable(final Handler handler, final String searchCookie, final String query, final long suggestedMaxResults, final CancellationSignal cancellationSignal) {
		super(handler, cancellationSignal);
		this.searchCookie = searchCookie;
		this.query = query;
		this.suggestedMaxResults = suggestedMaxResults;
	}

	@Override
	@TargetApi(16)
	public final void run() {
		BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults.SearchWaitForOtherThreadRunnable.run: start mSearchCookie=" + this.searchCookie + " mSuggestedMaxResults=" + this.suggestedMaxResults + " mCancellationSignal=" + this.signal + " id=" + this.id);
		// A search canceled before the main thread reached it registers nothing.
		if (this.signal != null && this.signal.isCanceled()) {
			BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults.SearchWaitForOtherThreadRunnable.run: CANCELED before run in UI started id=" + this.id);
		} else {
			Alaskaki.getAdsModel().connection.addListener(this.resultListener);
			if (this.suggestedMaxResults > 0L) {
				((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.search(this.searchCookie, this.query).setSuggestedMaxResults(suggestedMaxResults));
			} else {
				((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.search(this.searchCookie, this.query));
			}
		}
	}

	@Override
	public final ProviderResult doWork() {
		return null;
	}
	
	protected final void removeListener() {
        Alaskaki.getAdsModel().connection.removeListener(this.resultListener);
    }
	
	@Override
    protected final void onTimeout() {
        super.onTimeout();
        this.removeListener();
    }
	
	/**
	 * Synchronized test-and-set: true for the first caller only, false afterwards.
	 */
	protected final synchronized boolean markStarted() {
        final boolean started = this.started;
        boolean b = false;
        if (!started) {
            this.started = true;
            b = true;
        }
        return b;
    }
}
