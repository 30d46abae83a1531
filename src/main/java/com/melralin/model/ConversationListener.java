/*
 * Forwards each conversation that is inserted or changed in the manager's remote list to
 * PrivateChatManager.onConversationUpdated, one element at a time in index order. A full refresh
 * forwards every element, and removals are ignored.
 */
package com.melralin.model;

import com.melralin.d.a.listing.ChangeListener;

final class ConversationListener implements ChangeListener {
	final PrivateChatManager manager;
	
	ConversationListener(PrivateChatManager m) {
		this.manager = m;
	}
	
	@Override
	public final void onInserted(int position, int count) {
		// Visits indices position through position + count - 1, so a count of 0 visits nothing;
		// for example, position 3 with count 2 visits elements 3 and 4.
		for (int i = position; i < position + count; i++) {
			Conversation c = this.manager.conversations.getElement(i);
			this.manager.onConversationUpdated(c);
		}
	}
	
	@Override
	public final void onRemoved(int position, int count) {
		// Do nothing.
	}
	
	@Override
	public final void onChanged(int position, int count) {
		for (int i = position; i < position + count; i++) {
			Conversation c = this.manager.conversations.getElement(i);
			this.manager.onConversationUpdated(c);
		}
	}
	
	@Override
	public final void onAllChanged() {
		for (Conversation c : this.manager.conversations.getElements()) {
			this.manager.onConversationUpdated(c);
		}
	}
}
