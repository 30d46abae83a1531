/*
 * Lets background threads get the conversation rows and run searches whose work must happen on the
 * main thread. Each request is a WaitForOtherThreadRunnable posted to a main-looper Handler, and
 * the caller blocks in runSync until a ProviderResult comes back. updateConversationList returns
 * the cached rows. sendSearchAndWaitForResults first staggers concurrent searches under
 * searchLock, then waits for the matching keys and maps them onto the rows from
 * updateConversationList. Both methods refuse the main thread, since waiting there would block the
 * thread that has to do the work.
 */
package com.melralin.providers;

import android.annotation.TargetApi;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.melralin.BbmLog;
import com.melralin.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

public final class ConversationListManager
{
	/**
	 * Created lazily on the main thread by ConversationListRequest, together with throttler.
	 */
	ConversationCache observableList;
	NotifyChangeThrottler throttler;
	/**
	 * Bound to the main looper, so every posted request runs on the main thread.
	 */
	Handler handler;
	/** incremented per active long running search */
	int concurrentSearches; 
	/**
	 * Guards concurrentSearches and is the monitor that staggered searches wait on.
	 */
	Object searchLock;

	
	protected ConversationListManager() {
		this.handler = new Handler(Looper.getMainLooper());
		this.concurrentSearches = 0;
		this.searchLock = new Object();
		BbmLog.logDebug("CPCLMgr: ");
	}
	
	/**
	 * Returns null for a null result or a non-List value; posting failure or a timeout surfaces as
	 * IllegalStateException from runSync.
	 */
	protected final List<ConversationListItem> updateConversationList() throws InterruptedException, IllegalArgumentException {
		if (CommonUtils.isMainThread()) {
            BbmLog.logWarning("CPCLMgr.updateConversationList: already on main thread");
            throw new IllegalArgumentException("Calling from main thread not allowed");
        }

        final ProviderResult runSync;
        final ProviderResult providerResult = runSync = new ConversationListRequest(this, this.handler).runSync();
        List<ConversationListItem> list = null;
        if (runSync != null) {
            final Object value = providerResult.value;
            if (value instanceof List) {
                list = (List)value;
            }
            else {
                BbmLog.logWarning("CPCLMgr.updateConversationList: invalid response data=" + value);
            }
        }else{
			BbmLog.logWarning("CPCLMgr.updateConversationList: NULL response");
		}

        return list;
	}

    @TargetApi(16)
    protected final List<ConversationListItem> sendSearchAndWaitForResults(final String query, final long suggestedMaxResults, final CancellationSignal cancellationSignal) throws InterruptedException, IllegalArgumentException {
        if (CommonUtils.isMainThread()) {
            BbmLog.logWarning("CPCLMgr.sendSearchAndWaitForResults: already on main thread");
            throw new IllegalArgumentException("Calling from main thread not allowed");
        }

        // The cookie goes into both the search request and the result listener.
        final String searchCookie = UUID.randomUUID().toString();
        final SearchWaitRunnable searchWaitRunnable = new SearchWaitRunnable(this.handler, searchCookie, query, suggestedMaxResults, cancellationSignal);
        BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: start. searchCookie=" + searchCookie + " id=" + searchWaitRunnable.getId() + " STWFCC=" + this.concurrentSearches);
        // Set before runSync posts the runnable, because run on the main thread adds this listener
        // to the connection.
        searchWaitRunnable.resultListener = new SearchResultListener(this, searchCookie, searchWaitRunnable);
        if (cancellationSignal != null) {
            cancellationSignal.throwIfCanceled();
        }
        boolean coreRequestSent = false;
        ProviderResult runSync;
        try {
            synchronized (this.searchLock) {
                ++this.concurrentSearches;
                // A search that is not alone waits 200 ms per concurrent search, capped at 500 ms:
                // 400 ms with two, 500 ms with three or more, ending early once it is alone.
                if (this.concurrentSearches > 1) {
                    final long sleepTime = Math.min(this.concurrentSearches * 200L, 500L);
                    // wait releases searchLock, so other threads can change the counter; the
                    // deadline and count are rechecked after each wake.
                    for (long currentTimeMillis = System.currentTimeMillis() + sleepTime; System.currentTimeMillis() < currentTimeMillis && this.concurrentSearches > 1; this.searchLock.wait(sleepTime)) {
                        BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: will wait sleepTime=" + sleepTime + " STWFCC=" + this.concurrentSearches + " searchCookie=" + searchCookie);
                    }
                    BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: done sleepTime=" + sleepTime + " STWFCC=" + this.concurrentSearches);
                }
            }
            if (cancellationSignal != null) {
                cancellationSignal.throwIfCanceled();
            }
            BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: about to wait for search results searchCookie=" + searchCookie + " id=" + searchWaitRunnable.getId());
            // Set just before the wait, so the catch can tell a failure before sending from one
            // during the wait.
            coreRequestSent = true;
            runSync = searchWaitRunnable.runSync();
        } catch (final Throwable e) {
            // The counter drops here only after a timeout or when nothing was sent; markStarted is
            // true for one caller only, so each runnable lowers it at most once this way.
            if ((searchWaitRunnable.timedOut || !coreRequestSent) && searchWaitRunnable.markStarted()) {
                synchronized (this.searchLock) {
                    --this.concurrentSearches;
                    BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: just finished wait STWFCC=" + this.concurrentSearches + " coreRequestSent=" + coreRequestSent + " timeout=" + searchWaitRunnable.timedOut);
                }
            }
            throw e;
        }
        // The same one-time decrement when the wait returned but the request is marked timed out.
        if (searchWaitRunnable.timedOut && searchWaitRunnable.markStarted()) {
            synchronized (this.searchLock) {
                --this.concurrentSearches;
                BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: just finished wait STWFCC=" + this.concurrentSearches + " coreRequestSent=true timeout=" + searchWaitRunnable.timedOut);
            }
        }
        if (runSync != null) {
            final Object value = runSync.value;
            if (value instanceof List) {
                final List list = (List)value;
                if (cancellationSignal != null) {
                    cancellationSignal.throwIfCanceled();
                }
                // A second main-thread round trip fetches the current rows to resolve the keys
                // against.
                final List<ConversationListItem> updateConversationList = this.updateConversationList();
                if (updateConversationList != null) {
                    BbmLog.logDebug("CPCLMgr.sendSearchAndWaitForResults: will look in " + updateConversationList.size() + " all convs for " + list.size() + " matches searchCookie=" + searchCookie + " id=" + searchWaitRunnable.getId());
                    if (cancellationSignal != null) {
                        cancellationSignal.throwIfCanceled();
                    }
                    final HashMap hashMap = new HashMap(list.size());
                    // Keys go into a set so each row is checked with one lookup while scanning all
                    // rows once.
                    final HashSet<String> set = new HashSet<String>(list);
                    for (int i = 0; i < updateConversationList.size(); ++i) {
                        final ConversationListItem conversationListItem = updateConversationList.get(i);
                        final String primaryKey = conversationListItem.primaryKey;
                        if (set.contains(primaryKey)) {
                            hashMap.put(primaryKey, conversationListItem);
                        }
                    }
                    // A mismatch is only logged, e.g. when a key has no row or a key repeats.
                    if (hashMap.size() != list.size()) {
                        BbmLog.logInfo("CPCLMgr.sendSearchAndWaitForResults: search mismatch, was expecting to find " + list.size() + " results but have " + hashMap.size() + " matches from " + updateConversationList.size() + " total");
                    }
                    final ArrayList<ConversationListItem> results = new ArrayList<ConversationListItem>(hashMap.size());
                    // Output follows the search order: keys [k2, k1, k9] over rows for k1 and k2
                    // give [k2 row, k1 row], and k9 is only logged.
                    for (int j = 0; j < list.size(); ++j) {
                        final ConversationListItem item = (ConversationListItem)hashMap.get(list.get(j));
                        if (item != null) {
                            results.add(item);
                        } else {
                            BbmLog.logVerbose("CPCLMgr.sendSearchAndWaitForResults: didn't find " + (String)list.get(j));
                        }
                    }
                    return results;
                }
                BbmLog.logWarning("CPCLMgr.searchResultListener: null conversation list for " + list.size() + " conv uri search results");
                return null;
            }
            BbmLog.logWarning("CPCLMgr.searchResultListener: invalid response data=" + value);
            return null;
        }
        BbmLog.logWarning("CPCLMgr.searchResultListener: NULL response");
        return null;
    }
}
