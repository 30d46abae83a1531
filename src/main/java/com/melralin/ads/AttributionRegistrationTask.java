/*
 * Background task that posts one registration event, carrying whether the user is new, to the ads
 * event endpoint. The caller sets isNewUser, and RegistrationPublicIpCallback may set ipAddress,
 * before execute. sendRegistrationEvent builds the JSON from the ads model's advertising info and
 * android ID and sends it. It returns nothing, and it clears the model's pendingTask and
 * attributionTask references once the send has been tried.
 */
package com.melralin.ads;

import android.os.AsyncTask;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration attribution tracking process
 */
public final class AttributionRegistrationTask extends AsyncTask<Void, Void, Void> {
    final AdsModel adManager;
    String ipAddress;
    /**
     * Must be set before execute, since it is read while event_data is built and again in the log
     * line.
     */
    public boolean isNewUser;


    public AttributionRegistrationTask(AdsModel adManager) {
        this.adManager = adManager;
    }


    @Override
    protected Void doInBackground(Void... params) {
        return sendRegistrationEvent();
    }

    private Void sendRegistrationEvent() {

        String gaid = "";
        String limitAdTracking = "";
        AdvertisingIdClient.Info adInfo = adManager.getAdvertisingInfo();
        if (adInfo != null) {
            gaid = adInfo.getId();
            // limitAdTracking is "1" when tracking is allowed and "0" when limited; without ad
            // info it stays empty.
            if (adInfo.isLimitAdTrackingEnabled()) {
                limitAdTracking = "0";
            } else {
                limitAdTracking = "1";
            }

        }

        // Preparing JSON parameters
        JSONObject json = new JSONObject();
        JSONObject data;
        JSONObject eventData;
        JSONObject deviceId;
        try {
            // Uses the same app identifier constant as the install task.
            json.put("kochava_app_id", AttributionInstallTask.BUNDLE_ID);


            // Create data object
            data = new JSONObject();

            data.put("event_name", "registration");

            eventData = new JSONObject();
            eventData.put("newuser", isNewUser);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(eventData);
            // event_data holds the array's JSON text, not a nested array: with isNewUser true it
            // becomes the string [{"newuser":true}].
            data.put("event_data", jsonArray.toString());

            deviceId = new JSONObject();

            // With an advertising ID and a tracking flag, the ID is sent as adid and the flag as
            // advertiser_tracking_enabled; only otherwise does device_id carry android_id instead.
            if (!(StringUtils.isBlank(gaid) || StringUtils.isBlank(limitAdTracking))) {
                deviceId.put("adid", gaid);
                data.put("advertiser_tracking_enabled", limitAdTracking);
            } else {
                deviceId.put("android_id", adManager.getAndroidId());
            }
            json.put("device_id", deviceId);

            JSONArray dataArr = new JSONArray();
            dataArr.put(data);

            json.put("data", dataArr);

            // ip_address sits at the top level next to device_id and data, and is left out when no
            // IP was received.
            if (!StringUtils.isBlank(ipAddress)) {
                json.put("ip_address", ipAddress);
            }
        } catch (JSONException e) {
            BbmLog.logError(e, "Attribution Registration JSONException");
            return null;
        }

        String jsonString = json.toString();

        BbmLog.logInfo("Attribution Registration isNewUser " + isNewUser);


        URL url;
        try {
            url = new URL("https://control.ads.messenger.example/v1/cpi/event");
        } catch (MalformedURLException e1) {
            BbmLog.logError(e1, "Attribution Registration wrong URL format");
            return null;
        }

        HttpURLConnection connection = null;
        OutputStreamWriter outSteam = null;
        try {
            // Use a longer connect timeout
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.connect();

            outSteam = new OutputStreamWriter(new BufferedOutputStream(connection.getOutputStream(), 4092), "UTF-8");
            outSteam.write(jsonString);
            outSteam.flush();

            // The status code is only logged; network errors are logged below, and either way
            // execution continues to the cleanup.
            BbmLog.logInfo("Attribution Registration Done " + connection.getResponseCode());
        } catch (SocketTimeoutException e) {
            BbmLog.logError(e, "Attribution Registration request timeout exception");
        } catch (IOException e) {
            BbmLog.logError(e, "Attribution Registration request IO exception");
        } catch (IllegalStateException e) {
            BbmLog.logError(e, "Attribution Registration request illegal exception");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (outSteam != null) {
                try {
                    outSteam.close();
                } catch (IOException e) {
                    BbmLog.logError(e, "Attribution Registration request Cannot close outSteam");
                }
            }
        }
        // Reached after every send attempt, whatever its outcome; the earlier returns on JSON or
        // URL errors leave these references set.
        adManager.pendingTask = null;
        adManager.attributionTask = null;
        return null;
    }
}
