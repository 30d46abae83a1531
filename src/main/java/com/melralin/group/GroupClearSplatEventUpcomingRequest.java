/*
 * Builds a groupClearSplatEventUpcoming request; note the argument order, upcoming event URI first
 * and group URI second.
 */
package com.melralin.group;

public final class GroupClearSplatEventUpcomingRequest extends GroupRequest {
	public GroupClearSplatEventUpcomingRequest(String eventUpcomingUri, String groupUri) {
		super("groupClearSplatEventUpcoming");
		putParameter("eventUpcomingUri", eventUpcomingUri);
		putParameter("groupUri", groupUri);
	}
}
