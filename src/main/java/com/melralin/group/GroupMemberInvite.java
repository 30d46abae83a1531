/*
 * Builds a groupMemberInvite request for an invitee of the group at groupUri. The five with
 * methods each add one optional string, such as a message or a security question and answer, and
 * return this for chaining.
 */
package com.melralin.group;

public final class GroupMemberInvite extends GroupRequest {

  GroupMemberInvite(String groupUri, String invitee) {
    super("groupMemberInvite");
    this.putParameter("groupUri", groupUri);
    this.putParameter("invitee", invitee);
  }

  public final GroupMemberInvite withAutoAcceptHash(String autoAcceptHash) {
    this.putParameter("autoAcceptHash", autoAcceptHash);
    return this;
  }

  public final GroupMemberInvite withInviteeVanityPin(String inviteeVanityPin) {
    this.putParameter("inviteeVanityPin", inviteeVanityPin);
    return this;
  }

  public final GroupMemberInvite withMessage(String message) {
    this.putParameter("message", message);
    return this;
  }

  /**
   * securityAnswer and securityQuestion are set by separate calls, and neither call requires the
   * other.
   */
  public final GroupMemberInvite withSecurityAnswer(String securityAnswer) {
    this.putParameter("securityAnswer", securityAnswer);
    return this;
  }

  public final GroupMemberInvite withSecurityQuestion(String securityQuestion) {
    this.putParameter("securityQuestion", securityQuestion);
    return this;
  }
}
