/*
 * Event of type trackClientAdResponse holding the provider, ids, ordinal and result label, plus
 * chainable setters for error details and the impression id.
 */
package com.melralin.ads;

public final class TrackClientAdResponseEvent extends AnalyticsEvent {
  TrackClientAdResponseEvent(String adProvider, String opportunityId, String publisherId, long requestOrdinal, ClientAdResult result) {
    super("trackClientAdResponse");
    putField("adProvider", adProvider);
    putField("opportunityId", opportunityId);
    putField("publisherId", publisherId);
    putField("requestOrdinal", Long.valueOf(requestOrdinal));
    putField("result", result.toString());
  }

  /**
   * The setters add optional fields after construction and each returns this, so calls chain, as
   * in setErrorType(...).setErrorCode(...).
   */
  public final TrackClientAdResponseEvent setErrorCode(String value) {
    putField("errorCode", value);
    return this;
  }

  public final TrackClientAdResponseEvent setErrorDescription(String value) {
    putField("errorDescription", value);
    return this;
  }

  /**
   * Writes the enum's label, so Unspecified stores an empty string.
   */
  public final TrackClientAdResponseEvent setErrorType(ClientAdErrorType value) {
    putField("errorType", value.toString());
    return this;
  }

  public final TrackClientAdResponseEvent setImpressionId(String value) {
    putField("impressionId", value);
    return this;
  }
}
