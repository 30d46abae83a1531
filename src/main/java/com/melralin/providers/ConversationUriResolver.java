/*
 * Maps a change to the URI to notify: a Full change or a null item gives the Conversations URI,
 * otherwise that URI plus "/" and the item's primary key.
 */
package com.melralin.providers;

import android.net.Uri;

final class ConversationUriResolver implements ChangeUriResolver
{
	final ConversationListManager manager;
	
	ConversationUriResolver(final ConversationListManager manager) {
		this.manager = manager;
	}
	
	@Override
    public final Uri resolveUri(final ChangeType changeType, final ConversationListItem conversationListItem) {
		Uri parse;
		if (changeType == ChangeType.Full || conversationListItem == null) {
			parse = Uri.parse("content://com.zennonix/Conversations");
		} else {
			parse = Uri.parse("content://com.zennonix/Conversations/" + conversationListItem.primaryKey);
		}
		return parse;
    }
}
