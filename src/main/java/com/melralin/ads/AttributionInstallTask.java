/*
 * Background task that posts one JSON install event to the attribution tracking endpoint and, on
 * success, marks install attribution in settings. AttributionInstallStep creates it and sets the
 * UTM fields, InstallPublicIpCallback may set ipAddress, and one of the two calls execute.
 * sendInstallRequest runs off the main thread and reads the user agent, advertising info and
 * android ID from the ads model. onPostExecute then clears the model's references to this task and
 * to its IP callback, whatever the outcome.
 */
package com.melralin.ads;

import android.os.AsyncTask;
import android.os.Build;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.util.StringUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installing attribution tracking process
 */
final class AttributionInstallTask extends AsyncTask<Void, Void, Boolean> {
    static final String BUNDLE_ID = "YOUR_KOCHAVA_APP_ID";
    final AdsModel adManager;
    /**
     * Public IP set by InstallPublicIpCallback; while it is null or blank, origination_ip is left
     * out of the JSON and a warning is logged.
     */
    String ipAddress;
    String utmSource;
    String utmCampaign;
    String utmMedium;


    AttributionInstallTask(AdsModel adManager) {
        this.adManager = adManager;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        return sendInstallRequest();
    }

    @Override
    protected void onPostExecute(Boolean isOk) {
        // sendInstallRequest only returns the literals true or false, so unboxing here cannot meet
        // null; only true marks the install as attributed.
        if (isOk) {
            Alaskaki.getSettings().markInstallAttribution();
        }
        // Release the references held by the ads model
        adManager.unusedTask = null;
        adManager.installRequest = null;
    }

    private Boolean sendInstallRequest() {
        HttpURLConnection connection = null;
        OutputStreamWriter outSteam = null;

        // A null user agent on the model is sent as an empty device_ua rather than dropped.
        String alaskakiBrowserUserAgent = adManager.userAgent != null ? adManager.userAgent : "";


        String gaid = "";
        String limitAdTracking = "";
        String deviceLimitTracking = "";
        AdvertisingIdClient.Info adInfo = adManager.getAdvertisingInfo();
        // The two flags are opposite strings: a user who limits ad tracking gives
        // device_limit_tracking "1" and limitAdTracking "0", any other user the reverse. With no
        // ad info both stay empty and are omitted below.
        if (adInfo != null) {
            gaid = adInfo.getId();
            if (adInfo.isLimitAdTrackingEnabled()) {
                limitAdTracking = "0";
                deviceLimitTracking = "1";
            } else {
                limitAdTracking = "1";
                deviceLimitTracking = "0";
            }
        }
        // For example, a MODEL of "X1" and a RELEASE of "13" give "X1-Android-13".
        final String deviceVer = Build.MODEL + "-Android-" + Build.VERSION.RELEASE;

        // Preparing JSON parameters
        JSONObject json = new JSONObject();
        JSONObject data;
        JSONObject conversionData;
        JSONObject deviceIds;
        try {
            json.put("kochava_app_id", BUNDLE_ID);
            json.put("action", "install");


            data = new JSONObject();

            if (!StringUtils.isBlank(deviceLimitTracking)) {
                data.put("device_limit_tracking", deviceLimitTracking);
            }

            data.put("device_ua", alaskakiBrowserUserAgent);

            conversionData = new JSONObject();

            if (!StringUtils.isBlank(utmCampaign)) {
                conversionData.put("utm_campaign", utmCampaign);
            }
            if (!StringUtils.isBlank(utmMedium)) {
                conversionData.put("utm_medium", utmMedium);
            }
            if (!StringUtils.isBlank(utmSource)) {
                conversionData.put("utm_source", utmSource);
            }


            // conversion_data is added only when at least one UTM value was non-blank; with none
            // saved it is dropped and a warning logged.
            if (conversionData.length() != 0) {
                data.put("conversion_data", conversionData);
            } else {
                BbmLog.logWarning("Attribution install empty conversion_data");
            }


            if (!StringUtils.isBlank(ipAddress)) {
                data.put("origination_ip", ipAddress);

            } else {
                BbmLog.logWarning("Attribution install empty origination_ip");
            }

            data.put("device_ver", deviceVer);

            deviceIds = new JSONObject();
            deviceIds.put("android_id", adManager.getAndroidId());

            // adid goes in only when an advertising ID exists and limitAdTracking is "1", i.e. the
            // user has not limited ad tracking; android_id is added in every case.
            if (!(StringUtils.isBlank(gaid) || StringUtils.isBlank(limitAdTracking))) {
                if ("1".equals(limitAdTracking)) {
                    deviceIds.put("adid", gaid);
                }
            }

            data.put("device_ids", deviceIds);

            json.put("data", data);
        } catch (JSONException e) {
            BbmLog.logError(e, "Attribution install JSONException");
            return false;
        }

        String jsonString = json.toString();

        BbmLog.logDebug("Attribution install JSON=" + jsonString);

        //Kochava API
        URL url;
        try {
            url = new URL("https://control.kochava.com/track/json");
        } catch (MalformedURLException e1) {
            BbmLog.logError(e1, "Attribution install wrong URL format");
            return false;
        }

        try {
            // Use a longer connect timeout
            connection = (HttpURLConnection) url.openConnection();
            // 60000 ms gives the connection up to 60 seconds to open.
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();

            outSteam = new OutputStreamWriter(new BufferedOutputStream(connection.getOutputStream(), 4092), "UTF-8");
            outSteam.write(jsonString);
            outSteam.flush();

            // getResponseCode waits for the server's reply; any status code counts as success,
            // since only the caught exceptions lead to false.
            BbmLog.logInfo("Attribution install Done " + connection.getResponseCode());
            return true;
        } catch (SocketTimeoutException e) {
            BbmLog.logError(e, "Attribution install request timeout exception");
            return false;
        } catch (IOException e) {
            BbmLog.logError(e, "Attribution install request IO exception");
            return false;
        } catch (IllegalStateException e) {
            BbmLog.logError(e, "Attribution install request illegal exception");
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // A close failure here makes the method return false, replacing any result from the
            // try block.
            if (outSteam != null) {
                try {
                    outSteam.close();
                } catch (IOException e) {
                    BbmLog.logError(e, "Attribution install request Cannot close outSteam");
                    return false;
                }
            }
        }
    }
}
