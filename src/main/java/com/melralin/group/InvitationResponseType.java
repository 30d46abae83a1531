/*
 * Response choices for GroupInvitationResponse; toString returns the label that is sent, which is
 * empty for Unspecified.
 */
package com.melralin.group;

public enum InvitationResponseType {
  Accept("Accept"),
  DeclineDontSendResponse("DeclineDontSendResponse"),
  DeclineSendResponse("DeclineSendResponse"),
  Unspecified("");

  private final String label;

  private InvitationResponseType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return label;
  }
}
