/*
 * Builds a groupInvitationSentRemove request that carries only the invitationId parameter.
 */
package com.melralin.group;

public final class GroupInvitationSentRemove extends GroupRequest {

  GroupInvitationSentRemove(String invitationId) {
    super("groupInvitationSentRemove");
    this.putParameter("invitationId", invitationId);
  }
}
