/*
 * Lists the reasons a conversation can be disabled. fromValue recognises only
 * "ChannelSubscriberBlocked"; null or any other text yields Unspecified, whose value is empty.
 */
package com.melralin.model;

public enum DisableReason
{
  ChannelSubscriberBlocked("ChannelSubscriberBlocked"), Unspecified("");

  private final String value;

  private DisableReason(String paramString)
  {
    this.value = paramString;
  }

  public static DisableReason fromValue(String paramString) {
    return "ChannelSubscriberBlocked".equals(paramString) ? ChannelSubscriberBlocked : Unspecified;
  }

  @Override
  public final String toString() {
    return this.value;
  }
}
