package com.melralin.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.messages.ConnectionState;
import com.melralin.util.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Holds the GCM tokens for BBM and Briroto. Tokens are fetched by {@link GcmRegistrationService},
 * stored in preferences and set in the token holders for use elsewhere.
 */
public final class GcmUtil {

    /** Value observer for the BBM gcm token */
    static private TokenHolder bbmTokenHolder = new TokenHolder();
    /** Value observer for the Briroto gcm token */
    static private TokenHolder brirotoTokenHolder = new TokenHolder();
    /** System uptime at which the last GCM was received */
    static private long lastReceivedUptime;

    /**
     * Save the GCM token for BBM retrieval later.
     */
    public static synchronized void saveBbmToken(Context context, String gcmToken) {
        // The token is stored with the BBM sender ID so getBbmTokenHolder can detect a sender
        // change. Unlike saveBrirotoToken, this does not update the holder; setRegistrationToken
        // does that.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        BbmLog.logInfo("Saving BBM gcm token");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("gcm_registration_token", gcmToken);
        editor.putString("gcm_sender_id", "186619366116");
        editor.apply();
    }

    /**
     * Save the GCM token for Briroto retrieval later.
     */
    public static synchronized void saveBrirotoToken(Context context, String gcmToken) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        BbmLog.logInfo("Saving Briroto gcm token");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("briroto_gcm_registration_token", gcmToken);
        editor.putString("briroto_gcm_sender_id", "595561817592");
        editor.apply();
        brirotoTokenHolder.setValue(gcmToken);
    }

    /**
     * Get a token holder which will watch for changes in the
     * return the BBM GCM token so it can be registered with the server.
     * If it's unknown it will show up null until we get a callback from
     * {@link GcmRegistrationService} saying that it has finished.
     *
     * @param context Android context to get shared preferences from.
     * @return -> TokenHolder
     */
    public static synchronized TokenHolder getBbmTokenHolder(Context context) {
        // This fetchValue read also reports to DependencyTracker. Preferences are consulted only
        // while the holder is null. Once it is set, the held value wins even if preferences
        // change.
        if (bbmTokenHolder.fetchValue() == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String token = prefs.getString("gcm_registration_token", "");
            // A saved token for a different sender is treated the same as no token.
            if (token.isEmpty()) {
                BbmLog.logInfo("BBM GCM token not found.");
                token = "";
            } else if (!"186619366116"
                    .equals(prefs.getString("gcm_sender_id", ""))) {
                BbmLog.logInfo("BBM sender id changed. New GCM token required.");
                token = "";
            }
            if (StringUtils.isBlank(token)) {
                // The holder is returned still null and fills in when setRegistrationToken runs.
                // Each call made before then queues another registration.
                GcmRegistrationService.startRegistration(context, "186619366116");
            } else {
                bbmTokenHolder.setValue(token);
            }
        }
        return bbmTokenHolder;
    }

    /**
     * Get a token holder which will watch for changes in the
     * return the Briroto GCM token. If it's unknown it will show up
     * null until we get a callback from {@link GcmRegistrationService} saying
     * that it has finished.
     *
     * @param context Android context to get shared preferences from.
     * @return -> TokenHolder
     */
    public static synchronized TokenHolder getBrirotoTokenHolder(Context context) {
        // Same flow as getBbmTokenHolder, using the Briroto sender ID and keys.
        if (brirotoTokenHolder.fetchValue() == null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String token = prefs.getString("briroto_gcm_registration_token", "");
            if (token.isEmpty()) {
                BbmLog.logInfo("Briroto GCM token not found.");
                token = "";
            } else if (!"595561817592"
                    .equals(prefs.getString("briroto_gcm_sender_id", ""))) {
                BbmLog.logInfo("Briroto sender id changed. New GCM token required.");
                token = "";
            }
            if (StringUtils.isBlank(token)) {
                GcmRegistrationService.startRegistration(context, "595561817592");
            } else {
                brirotoTokenHolder.setValue(token);
            }
        }
        return brirotoTokenHolder;
    }

    /**
     * Set a registration token so the caller can pick it up to register the features tied to it.
     * This is called by {@link GcmRegistrationService} once a token has been fetched.
     */
    public static synchronized void setRegistrationToken(Context context, String token, String senderId) {
        // Any other sender ID is only logged, and no token is saved.
        if ("186619366116".equals(senderId)) {
            saveBbmToken(context, token);
            bbmTokenHolder.setValue(token);
        } else if ("595561817592".equals(senderId)) {
            saveBrirotoToken(context, token);
            brirotoTokenHolder.setValue(token);
        } else {
            BbmLog.logWarning("GcmUtil.setRegistrationToken: Unexpected GCM senderId=" + senderId + " token=" + token);
        }
    }

    /**
     * Check if GCM is available in the current device context.
     * @param context Used to check availability with the api.
     * @return true if available
     */
    public static boolean isPlayServicesAvailable(Context context) {
        // Only SUCCESS counts as available. Every other result code gives false.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
                == ConnectionResult.SUCCESS;
    }

    /** This ensures MixPanel will not get duplicate for this event. */
    private static boolean reportedAfterGcmFlag = false;

    /** Record that we actually received one (in the hope that it wakes up BBM) */
    public static void recordGcmReceived(Context context) {
        Alaskaki.getEventTracker().identify(context, "mix_panel_gcm_received_count");
        // This is kept in memory only, so it resets with the process. Its value of 0 means nothing
        // has been received yet, which recordMessageReceived relies on.
        lastReceivedUptime = Alaskaki.getInstance().getUptime();
        // GCM received after the first minute of uptime while not connected
        if (lastReceivedUptime > 60000L
                && Alaskaki.getGroupState().state != ConnectionState.CONNECTED) {
            Alaskaki.getEventTracker().identify(context, "mix_panel_gcm_received_while_running_count");
        }
    }

    /** Record that we got a message during init (so that we can tell if we need to take extra care next time) */
    public static void recordMessageReceived() {
        Context context = Alaskaki.getInstance().getApplicationContext();
        long currentTime = Alaskaki.getInstance().getUptime();
        // This reports at most once per process. It only counts messages arriving in the first
        // 60000 ms (one minute) of uptime, on devices where Play Services is available.
        if (!reportedAfterGcmFlag && currentTime < 60000L
                && GcmUtil.isPlayServicesAvailable(context)) {
            reportedAfterGcmFlag = true;
            // Check whether a GCM was received during the first minute of uptime
            if (lastReceivedUptime != 0 && lastReceivedUptime < 60000L) {
                Alaskaki.getEventTracker().identify(context, "mix_panel_messages_received_after_gcm");
            } else {
                Alaskaki.getEventTracker().identify(context, "mix_panel_messages_received_without_gcm");
            }
        }
    }

    /*
     * Time of the last sign-in notification for an unauthorized GCM,
     * in System.currentTimeMillis()
     */
    public static long getLastUnauthorizedTime(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // This defaults to 0 when nothing has been stored, so the first check against it always
        // passes the three-hour window.
        return prefs.getLong("gcm_last_time_unauthorized_received", 0);
    }

    /**
     * apply updates the in-memory preferences at once and writes them to disk later.
     */
    public static synchronized void setLastUnauthorizedTime(Context context, long ttime) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong("gcm_last_time_unauthorized_received", ttime);
        edit.apply();
    }
}
