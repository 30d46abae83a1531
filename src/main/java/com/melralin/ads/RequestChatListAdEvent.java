/*
 * Event of type requestChatListAd holding the opportunity id, the prefetch flag and the request
 * ordinal, boxed for the JSON body.
 */
package com.melralin.ads;

public final class RequestChatListAdEvent extends AnalyticsEvent {
  RequestChatListAdEvent(String opportunityId, boolean prefetch, long requestOrdinal) {
    super("requestChatListAd");
    putField("opportunityId", opportunityId);
    putField("prefetch", Boolean.valueOf(prefetch));
    putField("requestOrdinal", Long.valueOf(requestOrdinal));
  }

  /**
   * Optional field; returns the event so calls chain, and a second call overwrites the first.
   */
  public final RequestChatListAdEvent setConnectionType(ChatListConnectionType value) {
    putField("connectionType", value.toString());
    return this;
  }
}
