/*
 * Builds a groupClearSplatInvitation request; withInvitationId adds the invitation ID and returns
 * the same object, so calls chain.
 */
package com.melralin.group;

public final class GroupClearSplatInvitationRequest extends GroupRequest {
	public GroupClearSplatInvitationRequest() {
		super("groupClearSplatInvitation");
	}

	public final GroupClearSplatInvitationRequest withInvitationId(String invitationId) {
		putParameter("invitationId", invitationId);
		return this;
	}
}
