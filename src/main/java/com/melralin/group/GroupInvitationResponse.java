/*
 * Builds a groupInvitationResponse request for an invitationId. The response type is sent as its
 * label, which is empty for Unspecified, and withSecurityResponse optionally adds a
 * securityResponse string.
 */
package com.melralin.group;

public final class GroupInvitationResponse extends GroupRequest {

  GroupInvitationResponse(String invitationId, InvitationResponseType responseType) {
    super("groupInvitationResponse");
    this.putParameter("invitationId", invitationId);

    this.putParameter("responseType", responseType.toString());
  }

  public final GroupInvitationResponse withSecurityResponse(String securityResponse) {
    this.putParameter("securityResponse", securityResponse);
    return this;
  }
}
