/*
 * Event of type requestPostAd carrying the prefetch flag, with a chainable setter that adds the
 * connection type label.
 */
package com.melralin.ads;

public final class RequestPostAdEvent extends AnalyticsEvent {
  RequestPostAdEvent(boolean prefetch) {
    super("requestPostAd");
    putField("prefetch", Boolean.valueOf(prefetch));
  }

  public final RequestPostAdEvent setConnectionType(PostConnectionType value) {
    putField("connectionType", value.toString());
    return this;
  }
}
