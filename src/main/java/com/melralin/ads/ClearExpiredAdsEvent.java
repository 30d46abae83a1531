/*
 * Event of type clearExpiredAds with an empty body and a public constructor.
 */
package com.melralin.ads;

public final class ClearExpiredAdsEvent extends AnalyticsEvent {
  public ClearExpiredAdsEvent() {
    super("clearExpiredAds");
  }
}
