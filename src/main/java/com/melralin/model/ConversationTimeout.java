/*
 * Resets the manager when evaluate finds that the model reports the manager's current conversation
 * with triState NO. The manager starts this monitor for requested and established chats, and reset
 * stops it.
 */
package com.melralin.model;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.util.TriState;

final class ConversationTimeout extends ObservableMonitor {
	final PrivateChatManager manager;
	
	ConversationTimeout(PrivateChatManager m) {
		super((byte) 0);
		this.manager = m;
	}
	
	// Reset the manager when current conversation has died for any reason.
	@Override
	protected final void evaluate() throws ObservableException {
		String uri = this.manager.currentConversation.getValue();
		Conversation conv = Alaskaki.getAdsModel().getConversation(uri);
		if (conv.triState == TriState.NO) {
			this.manager.reset();
		}
	}
}
