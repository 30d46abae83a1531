/*
 * Builds a groupClearSplatList request for the list with the given URI.
 */
package com.melralin.group;

public final class GroupClearSplatListRequest extends GroupRequest {
	public GroupClearSplatListRequest(String listUri) {
		super("groupClearSplatList");
		putParameter("listUri", listUri);
	}
}
