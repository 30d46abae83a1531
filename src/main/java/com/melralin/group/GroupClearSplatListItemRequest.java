/*
 * Builds a groupClearSplatListItem request for one item, identified by item ID and its list's URI.
 */
package com.melralin.group;

public final class GroupClearSplatListItemRequest extends GroupRequest {
	public GroupClearSplatListItemRequest(String itemId, String listUri) {
		super("groupClearSplatListItem");
		putParameter("itemId", itemId);
		putParameter("listUri", listUri);
	}
}
