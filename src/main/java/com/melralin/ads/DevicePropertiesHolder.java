/*
 * State kept for DevicePropertiesTask across runs: properties holds the last value sent under each
 * property name, so that only changes are sent. The task sets the task field to null when it
 * finishes.
 */
package com.melralin.ads;

import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the state used by DevicePropertiesTask to collect device properties.
 */
final class DevicePropertiesHolder {
    final AdsModel adManager;
    final Map<String, Object> properties;
    DevicePropertiesTask task;
    final TelephonyManager telephonyManager;
    final String browserUserAgent;


    DevicePropertiesHolder(AdsModel adManager, TelephonyManager telephonyManager, String browserUserAgent) {
        this.adManager = adManager;

        properties = new HashMap<String, Object>();

        this.telephonyManager = telephonyManager;
        this.browserUserAgent = browserUserAgent;
    }
}
