/*
 * Enum of ad opportunity kinds whose toString returns the wire label, and parse maps a label back
 * to its constant.
 */
package com.melralin.ads;

public enum AdOpportunityType {
  Post("Post"),
  Invite("Invite"),
  ChatList("ChatList"),
  InChat("InChat"),
  Unspecified(""),
  ;

  private final String label;

  /**
   * The match is exact and case-sensitive, so null, empty or unknown text such as "post" yields
   * Unspecified.
   */
  public static AdOpportunityType parse(String s) {
    return "Post".equals(s) ? AdOpportunityType.Post : "Invite".equals(s) ? AdOpportunityType.Invite : "ChatList".equals(s) ? AdOpportunityType.ChatList : "InChat".equals(s) ? AdOpportunityType.InChat : AdOpportunityType.Unspecified;
  }

  AdOpportunityType(String label) {
    this.label = label;
  }

  @Override
  public final String toString() {
    return this.label;
  }
}
