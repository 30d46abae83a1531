/*
 * Event of type deviceProperties whose advertising-id setter fills the body and returns the event
 * for chaining.
 */
package com.melralin.ads;

public final class DevicePropertiesEvent extends AnalyticsEvent {
  DevicePropertiesEvent() {
    super("deviceProperties");
  }

  public final DevicePropertiesEvent setAndroidAdvertisingId(String value) {
    putField("androidAdvertisingId", value);
    return this;
  }
}
