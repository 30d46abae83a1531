/*
 * Main-thread request returning the cached conversation rows, creating the ConversationCache and
 * its NotifyChangeThrottler on first use.
 */
package com.melralin.providers;

import android.os.Handler;

import com.melralin.BbmLog;

final class ConversationListRequest extends WaitForOtherThreadRunnable
{
	final ConversationListManager manager;
	
	ConversationListRequest(final ConversationListManager manager, final Handler handler) {
		super(handler);
		this.manager = manager;
	}
	
	@Override
    public final ProviderResult doWork() {
		// lazy init
		if (this.manager.observableList == null) {
			BbmLog.logDebug("CPCLMgr.lazyInitCheck: creating new observable list and throttler");
			this.manager.observableList = new ConversationCache();
			this.manager.throttler = new NotifyChangeThrottler(this.manager.observableList, this.manager.handler, new ConversationUriResolver(this.manager));
		}
		BbmLog.logDebug("CPCLMgr.updateConversationListUI: calling observable getter...");
		return new ProviderResult(this.manager.observableList.getConversations());
    }
}
