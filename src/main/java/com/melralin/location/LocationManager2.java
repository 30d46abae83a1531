package com.melralin.location;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.async.ConditionMonitor;
import com.melralin.model.ObjectStore;
import com.melralin.model.ProfileChangeRequest;
import com.melralin.model.UserDataModel;
import com.melralin.telemetry.ErrorCode;
import com.melralin.util.NetworkUtil;
import com.melralin.util.PermissionUtils;
import com.melralin.util.StringUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Supports reporting location and looking up country code
 *
 */
public final class LocationManager2 {
    /**
     * A cacheTime of 0 means no country code has been cached yet; the 12-hour test below treats it
     * as empty.
     */
    private long cacheTime = 0L;
    private String cachedCountryCode;
    private Location cachedLocation;
    private String countryCode;
    GoogleApiClient apiClient;
    final UserDataModel coreService;

    /**
     * Location Manager Constructor
     *
     * @param coreService Service to push changes to when things change
     */
    public LocationManager2(UserDataModel coreService) {
        // Location reports go to this model, and it also supplies the "locationReporting" global.
        // Country code changes go to the ads model instead.
        this.coreService = coreService;

        GoogleApiClient.ConnectionCallbacks callbacks = new LocationConnectionCallbacks(this);
        GoogleApiClient.OnConnectionFailedListener failedListener = new LocationConnectionFailedListener(this);


        // The client is only built here. It connects later, when LocationReportTask finds location
        // reporting enabled.
        apiClient = new GoogleApiClient.Builder(Alaskaki.getInstance().getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(callbacks)
                .addOnConnectionFailedListener(failedListener)
                .build();
    }

    /**
     * Looks up the country code from location services, the SIM card or the
     * locale, in that order. Location services are only used once
     * reportLocation has connected the client.
     *
     * @return Country code to be sent to core
     */
    public final String getCountryCode2() {
        // Attempt to use location services
        Context context = Alaskaki.getInstance().getApplicationContext();

        final LocationAvailability availability = LocationServices.FusedLocationApi.getLocationAvailability(apiClient);

        boolean locationServiceOn = NetworkUtil.isNetworkConnected(context)
                && apiClient.isConnected()
                && availability != null
                && availability.isLocationAvailable();

        // The cache is used only while location services are usable. Otherwise it is wiped, so the
        // SIM and locale fallbacks start fresh.
        if (locationServiceOn) {
            // if country code lookup is attempted within half a day then
            // return cahced country code
            if (cacheTime != 0L
                    && cacheTime + 3600000L * 12L > System.currentTimeMillis()
                    && cachedCountryCode != null) {
                // 3600000L * 12L is 43,200,000 ms, which is 12 hours since the last successful
                // geocoder lookup.
                BbmLog.logDebug("BbmLocationManager: Return cached Country code because it has not been more than 12 hours");
                return cachedCountryCode;
            }

            // if user has not moved more than 25km away from its location
            // since last lookup then return cached country code
            if (cachedLocation != null && lastLocation != null && cachedLocation.distanceTo(lastLocation) < 25000.0F && cachedCountryCode != null) {
                // distanceTo returns meters, so 25000.0F is 25 km. lastLocation is set only by the
                // connection callback and location updates.
                BbmLog.logDebug("BbmLocationManager: Return cached Country code because user has not moved more than 25km");
                return cachedCountryCode;
            }

            // lookup new country code from geolocation data
            cachedCountryCode = lookupCountryCode(lastLocation, context);
            // A null or blank result leaves cachedCountryCode empty, so the SIM and locale
            // fallbacks below run and the cache is not refreshed.
            if (!StringUtils.isBlank(cachedCountryCode)) {
                BbmLog.logDebug("BbmLocationManager: Country Code updated from location service");
                // Location and time are recorded only on success, so a failed lookup is retried on
                // the next call.
                this.cachedLocation = lastLocation;
                this.cacheTime = System.currentTimeMillis();
                pushCountryCode(cachedCountryCode);
                return cachedCountryCode;
            }
        } else {
            // clear cache country code
            BbmLog.logDebug("BbmLocationManager: Location service off, clear cached country code");
            cachedCountryCode = null;
            cachedLocation = null;
            cacheTime = 0L;
        }

        // no country code from location services.
        // check if the phone is a GSM phone with a ready SIM card
        TelephonyManager tele = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is consulted only on a GSM phone whose SIM is ready, and only if location
        // services gave nothing.
        if (StringUtils.isBlank(cachedCountryCode) && tele.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM && tele.getSimState() == TelephonyManager.SIM_STATE_READY) {
            BbmLog.logDebug("BbmLocationManager: Country Code updated from Sim Card");
            final String simCountryIso = tele.getSimCountryIso();
            if (simCountryIso != null) {
                // Locale.US keeps the upper-casing independent of the device locale's casing
                // rules.
                this.cachedCountryCode = simCountryIso.toUpperCase(Locale.US);
            } else {
                BbmLog.logWarning("BbmLocationManager: Unexpected null simCountryIso");
            }
        }

        // try to get country code from default locale
        if (StringUtils.isBlank(cachedCountryCode)) {
            BbmLog.logDebug("BbmLocationManager: Country Code updated from locale");
            // This may be empty when the configured locale has no region.
            cachedCountryCode = context.getResources().getConfiguration().locale.getCountry();
        }

        // if still have problem return empty string
        if (StringUtils.isBlank(cachedCountryCode)) {
            BbmLog.logError("BbmLocationManager: Fatal Error, Cannot get country code from all means");
            // Nothing is pushed here, so the last code sent to the ads model stays in place.
            return "";
        }

        // Codes from the SIM or the locale are pushed too. pushCountryCode skips values equal to
        // the last one sent.
        pushCountryCode(cachedCountryCode);
        return cachedCountryCode;
    }

    /**
     * The profile values that carry the user's location: the country code from getCountryCode2.
     */
    public final ProfileChangeRequest getLocationData() {
        return new ProfileChangeRequest().setLocation(getCountryCode2());
    }

    /**
     * Initializes the location reporting if location settings is on
     */
    public final void reportLocation() {
        Context context = Alaskaki.getInstance().getApplicationContext();
        // The app needs ACCESS_COARSE_LOCATION to use Location Services.
        // If the app doesn't have this permission, no need to proceed with this.
        if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // connect to location apis
            if (!apiClient.isConnected() && !apiClient.isConnecting()) {
                // Without the location permission nothing is scheduled and nothing is logged.
                ConditionMonitor.watch(new LocationReportTask(this));
            } else {
                BbmLog.logInfo("BbmLocationManager: GoogleApiClient already connected or connecting. Ignore location reporting call");
            }
        }
    }

    /**
     * Delivers only when the value differs from the last one sent; TextUtils.equals treats two
     * nulls as equal. countryCode is updated even when the ads model is null, so that value is not
     * resent later.
     */
    private void pushCountryCode(String val) {
        if (!TextUtils.equals(this.countryCode, val)) {
            BbmLog.logDebug("BbmLocationManager: Country Code updated to core");
            this.countryCode = val;
            UserDataModel ads = Alaskaki.getAdsModel();
            if (ads != null) {
                ((ObjectStore)ads).register(new ProfileChangeRequest().setLocation(this.countryCode));
            }
        }
    }

    /**
     * Returns null for a null location, for no address, or on any exception. Only the first
     * geocoder match is used (maxResults 1).
     */
    private static String lookupCountryCode(Location location, Context context) {
        if (location == null)
            return null;

        BbmLog.logDebug("BbmLocationManager: getCountryCode accessing GeoCoder");
        Geocoder geocoder = new Geocoder(context);

        try {
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // addresses can be null or empty
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                return address.getCountryCode();
            }
        } catch (IOException e) {
            // I/O failures are only logged; other exceptions are also reported to the event
            // tracker.
            BbmLog.logError("GeoCoder fails getting country code from location");
        } catch (Exception ex) {
            BbmLog.logError("Got exception when getCurrentCountry: " + ex.getMessage());
            if (Alaskaki.getEventTracker() != null) {
                Alaskaki.getEventTracker().countUnusualError(ErrorCode.BBMCH13828.toString());
            }
        }
        return null;
    }

    // min. distance between location updates, in meters
    float minDisplacement = 3000;

    // min. time interval between location updates, in milliseconds
    long sampleInterval = 3600000L / 4; // 15 minutes

    // listener for location updates
    final LocationListener locationListener = new LocationUpdateListener(this);

    // last known good location
    Location lastLocation;

}
