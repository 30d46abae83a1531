/*
 * Background task that reads the network and SIM operator codes and names, the contact country,
 * the advertising ID and its tracking status, the android ID and the browser user agent. Each
 * value is compared with the copy stored in holder.properties. A changed value replaces that copy
 * and is put on one DevicePropertiesEvent. The event goes to the ads model only if at least one
 * value changed, and the task then clears holder.task. Because the cache is updated as values are
 * read, each change is reported once rather than on every run.
 */
package com.melralin.ads;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.StringUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Locale;

/**
 * Task that collects device properties and sends the ones that changed.
 */
final class DevicePropertiesTask extends AsyncTask<Void, Void, Void> {
    final DevicePropertiesHolder holder;

    DevicePropertiesTask(DevicePropertiesHolder holder) {
        this.holder = holder;
    }

    @Override
    protected Void doInBackground(Void... params) {
        final DevicePropertiesEvent event = new DevicePropertiesEvent();
        boolean somePropertiesWereUpdated = false;

        // Phone info changes
        if (holder.telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {

            // Current carrier and GSM mobile country and network range
            try {
                // Operator strings are the MCC followed by the MNC, e.g. "310260" gives MCC 310.0
                // and MNC 260.0, and "23415" gives 234.0 and 15.0. Strings shorter than three
                // characters are skipped.
                final String networkOperator = holder.telephonyManager.getNetworkOperator();
                if ((networkOperator != null) && (networkOperator.length() >= 3)) {
                    // MCC always take the first three chars
                    final Double currentMcc = Double.valueOf(networkOperator.substring(0, 3));

                    // Codes are cached as Double so that equals matches the stored Double; a
                    // missing key yields null, so the first run always counts as a change.
                    if (!currentMcc.equals(holder.properties.get("currentMcc"))) {
                        // Update mcc if changed
                        holder.properties.put("currentMcc", currentMcc);
                        event.putField("currentMcc", currentMcc.doubleValue());
                        BbmLog.logInfo("DeviceProperties: currentMcc=%.0f", currentMcc);
                        somePropertiesWereUpdated = true;
                    }

                    // MNC is what's left, if any...
                    if (networkOperator.length() > 3) {
                        // A parse failure here comes after the MCC update above, so a new MCC is
                        // still kept and sent while only the MNC is skipped.
                        final Double currentMnc = Double.valueOf(networkOperator.substring(3));
                        if (!currentMnc.equals(holder.properties.get("currentMnc"))) {
                            // Update mnc if changed
                            holder.properties.put("currentMnc", currentMnc);
                            event.putField("currentMnc", currentMnc.doubleValue());
                            BbmLog.logInfo("DeviceProperties: currentMnc=%.0f", currentMnc);
                            somePropertiesWereUpdated = true;
                        }
                    }
                }
            }
            catch (NullPointerException npe) {
                BbmLog.logError(npe, "NetworkOperator is null");
            }
            catch (NumberFormatException nfe) {
                BbmLog.logError(nfe, "Cannot parse Gsm");
                // Bad format, just postpone to another time
            }

            // Carrier changed?
            String currentCarrier = holder.telephonyManager.getNetworkOperatorName();
            // A blank carrier name leaves both the cached name and the event untouched.
            if (!StringUtils.isBlank(currentCarrier)) {
                if (!currentCarrier.equals(holder.properties.get("currentCarrier"))) {
                    // Update current carrier
                    holder.properties.put("currentCarrier", currentCarrier);
                    event.putField("currentCarrier", currentCarrier);
                    BbmLog.logInfo("DeviceProperties: currentCarrier=%s", currentCarrier);
                    somePropertiesWereUpdated = true;
                }
            }
        }

        // The country comes from the ads model's contact repository and is checked whatever the
        // phone type.
        String currentCountry = Alaskaki.getAdsModel().contactRepository.getCountryCode2();
        if (!StringUtils.isBlank(currentCountry)) {
            // Upper-casing with Locale.US makes "us" and "US" equal to the cached value, so a
            // change of case alone never triggers an update.
            currentCountry = currentCountry.toUpperCase(Locale.US);
            if (!currentCountry.equals(holder.properties.get("currentCountry"))) {
                // Update current country
                holder.properties.put("currentCountry", currentCountry);
                event.putField("currentCountry", currentCountry);
                BbmLog.logInfo("DeviceProperties: currentCountry=%s", currentCountry);
                somePropertiesWereUpdated = true;
            }
        }

        // Sim info changes - only when the SIM is ready
        if (holder.telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {

            // Home carrier and SIM mobile country and network range
            try {
                // Parsed like the network operator but cached under the home keys, e.g. a SIM
                // operator "26201" gives homeMcc 262.0 and homeMnc 1.0.
                final String simOperator = holder.telephonyManager.getSimOperator();
                if ((simOperator != null) && (simOperator.length() >= 3)) {
                    // MCC always take the first three chars
                    final Double homeMcc = Double.valueOf(simOperator.substring(0, 3));

                    if (!homeMcc.equals(holder.properties.get("homeMcc"))) {
                        // Update mcc if changed
                        holder.properties.put("homeMcc", homeMcc);
                        event.putField("homeMcc", homeMcc.doubleValue());
                        BbmLog.logInfo("DeviceProperties: homeMcc=%.0f", homeMcc);
                        somePropertiesWereUpdated = true;
                    }

                    // MNC is what's left, if any...
                    if (simOperator.length() > 3) {
                        final Double homeMnc = Double.valueOf(simOperator.substring(3));
                        if (!homeMnc.equals(holder.properties.get("homeMnc"))) {
                            // Update mnc if changed
                            holder.properties.put("homeMnc", homeMnc);
                            event.putField("homeMnc", homeMnc.doubleValue());
                            BbmLog.logInfo("DeviceProperties: homeMnc=%.0f", homeMnc);
                            somePropertiesWereUpdated = true;
                        }
                    }
                }
            }
            catch (NullPointerException npe) {
                BbmLog.logError(npe, "SimOperator is null");
            }
            catch (NumberFormatException nfe) {
                BbmLog.logError(nfe, "Cannot parse SIM");
                // Bad format, just postpone to another time
            }


            // Home carrier changed?
            String currentCarrier = holder.telephonyManager.getSimOperatorName();
            if (!StringUtils.isBlank(currentCarrier)) {
                // Cached under homeCarrier, separate from currentCarrier, so the network and SIM
                // carrier names never overwrite each other.
                if (!currentCarrier.equals(holder.properties.get("homeCarrier"))) {
                    // Update home carrier
                    holder.properties.put("homeCarrier", currentCarrier);
                    event.putField("homeCarrier", currentCarrier);
                    BbmLog.logInfo("DeviceProperties: homeCarrier=%s", currentCarrier);
                    somePropertiesWereUpdated = true;
                }
            }

            // Home country changed?
            final String currentSimCountry = holder.telephonyManager.getSimCountryIso();
            // The SIM country is compared and sent as returned, without the upper-casing applied
            // to currentCountry.
            if (!StringUtils.isBlank(currentSimCountry)) {
                if (!currentSimCountry.equals(holder.properties.get("homeCountry"))) {
                    // Update home country
                    holder.properties.put("homeCountry", currentSimCountry);
                    event.putField("homeCountry", currentSimCountry);
                    BbmLog.logInfo("DeviceProperties: homeCountry=%s", currentSimCountry);
                    somePropertiesWereUpdated = true;
                }
            }
        }

        // Check all info on android / ad tracking engine calls...
        String androidAdvertisingId = null;
        Boolean limitAdTrackingEnabled = null;

        // Advertising info may be null; then the ID and the flag both stay null.
        final AdvertisingIdClient.Info adInfo = holder.adManager.getAdvertisingInfo();
        if (adInfo != null) {
            androidAdvertisingId = adInfo.getId();
            limitAdTrackingEnabled = adInfo.isLimitAdTrackingEnabled();
        }

        final AdTrackingStatus limitAdTrackingStatus;
        // A null flag means no advertising info was available, which maps to Unavailable rather
        // than to either tracking state.
        if (limitAdTrackingEnabled == null) {
            limitAdTrackingStatus = AdTrackingStatus.Unavailable;
        } else if (limitAdTrackingEnabled) {
            limitAdTrackingStatus = AdTrackingStatus.LimitAdTracking;
        } else {
            limitAdTrackingStatus = AdTrackingStatus.AllowAdTracking;
        }

        // ADVERTISING ID
        if ((androidAdvertisingId == null) || (androidAdvertisingId.isEmpty())) {
            // A missing or empty ID is cached and sent as "", so it is reported once: the first
            // run finds null in the map, and later runs find "" and add nothing.
            if (!"".equals(holder.properties.get("androidAdvertisingId"))) {
                // Update androidAdvertisingId
                holder.properties.put("androidAdvertisingId", "");
                event.setAndroidAdvertisingId("");
                BbmLog.logInfo("DeviceProperties: Failed to get androidAdvertisingId, sending empty string");
                somePropertiesWereUpdated = true;
            }
        }
        else {
            if (!androidAdvertisingId.equals(holder.properties.get("androidAdvertisingId"))) {
                // Update androidAdvertisingId if changed
                holder.properties.put("androidAdvertisingId", androidAdvertisingId);
                event.setAndroidAdvertisingId(androidAdvertisingId);
                BbmLog.logInfo("DeviceProperties: androidAdvertisingId=%s", androidAdvertisingId);
                somePropertiesWereUpdated = true;
            }
        }

        // Send limitAdTracking as an enum of possible values
        if (!limitAdTrackingStatus.equals(holder.properties.get("limitAdTrackingEnum"))) {
            // The enum itself is cached under limitAdTrackingEnum, but its string form is sent as
            // limitAdTracking; e.g. a first run with no ad info sends Unavailable.
            BbmLog.logInfo("DeviceProperties: limitAdTracking=%s", limitAdTrackingStatus);
            holder.properties.put("limitAdTrackingEnum", limitAdTrackingStatus);
            event.putField("limitAdTracking", limitAdTrackingStatus.toString());
            somePropertiesWereUpdated = true;
        }

        // ANDROID ID
        final String androidId = holder.adManager.getAndroidId();
        // A null android ID is never sent and leaves the cached value as it was.
        if ((androidId != null) && !androidId.equals(holder.properties.get("androidId"))) {
            // Update androidId if changed and not null
            holder.properties.put("androidId", androidId);
            event.putField("androidId", androidId);
            BbmLog.logInfo("DeviceProperties: androidId=%s", androidId);
            somePropertiesWereUpdated = true;
        }

        // BROWSER_USER_AGENT
        if (!StringUtils.isBlank(holder.browserUserAgent) && !holder.browserUserAgent.equals(holder.properties.get("browserUserAgent"))) {
            // browserUserAgent is final on the holder and is cached only here, so a non-blank
            // agent is sent at most once per holder.
            holder.properties.put("browserUserAgent", holder.browserUserAgent);
            event.putField("browserUserAgent", holder.browserUserAgent);
            BbmLog.logInfo("DeviceProperties: browserUserAgent=%s", holder.browserUserAgent);
            somePropertiesWereUpdated = true;
        }

        // Only send the event when something changed
        if (somePropertiesWereUpdated) {
            holder.adManager.sendEvent(event);
        }

        // Cleared whether or not an event was sent, releasing the holder's reference to this task.
        holder.task = null;

        return null;
    }
}
