package com.melralin.gcm;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.melralin.BbmLog;
import com.melralin.util.StringUtils;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.iid.k;

import java.io.IOException;

/**
 * An {@link android.app.IntentService} subclass for handling registration with GCM (Google Cloud
 * Messaging) for push delivery.
 * <p>
 * A registration token will be fetched and stored for each initial request and updated after
 * refresh after calls from {@link GcmInstanceIDListenerService}.
 */
public class GcmRegistrationService extends IntentService {

    /** Action to fetch a registration token */
    private static final String ACTION_FETCH_REGISTRATION_TOKEN = "fetch_registration_token";
    /** Extra holding the sender ID */
    private static final String EXTRA_SENDER_ID = "extra_registration_sender_id";

    /**
     * Start a service intent to initiate GCM InstanceID registration with the given senderId.
     * <p>
     * On completion of the process the token and senderId will be saved to application preferences
     * and set in the corresponding token holder for use and observation in other parts of the code.
     * <p>
     * Any deprecated GCM tokens will be deleted first and then the token will be fetched.
     * <p>
     * Failures due to no internet connection or GCM server being unavailable will be routed to a
     * pending intent which will be scheduled based on a short exponential backoff pattern.
     * <p>
     * Other failures will simply be dumped to the log and nothing more will be done.
     *
     * @param context Used to call startService
     * @param senderId Sender ID for the external entity that messages are expected to come from.
     */
    public static void startRegistration(Context context, String senderId) {
        // Each call queues its own intent. IntentService handles them one at a time on its worker
        // thread, so the two refresh registrations run in sequence, never in parallel.
        Intent intent = new Intent(context, GcmRegistrationService.class);
        intent.setAction(ACTION_FETCH_REGISTRATION_TOKEN);
        intent.putExtra(EXTRA_SENDER_ID, senderId);
        context.startService(intent);
    }

    /** Create the service object. */
    public GcmRegistrationService() {
        super("GcmRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            String senderId = intent.getStringExtra(EXTRA_SENDER_ID);
            BbmLog.logDebug("GcmRegistrationService.onHandleIntent: action=" + action + " senderId=" + senderId);
            // Start the registration features of GCM instance ID.
            if (ACTION_FETCH_REGISTRATION_TOKEN.equals(action) && !StringUtils.isBlank(senderId)) {
                Context context = this.getBaseContext();
                InstanceID instanceId = InstanceID.getInstance(context);
                try {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // The old key is removed only after the deletion steps succeed. If any of them
                    // throws, the key stays and the deletion is tried again on the next
                    // registration.
                    if (prefs.contains("gcm_registration_id")) {
                        BbmLog.logInfo("Removing deprecated GCM token "
                                + prefs.getString("gcm_registration_id", ""));
                        // Delete the InstanceID through the internal calls of the GCM library.
                        BbmLog.logInfo("Delete InstanceID");
                        String scope = "*";
                        // A call on the main thread throws MAIN_THREAD. That message is not in the
                        // retry list below, so it is only logged and no token is fetched.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            throw new IOException("MAIN_THREAD");
                        } else {
                            InstanceID.c.b(instanceId.f, scope, scope);
                            Bundle extras = new Bundle();
                            extras.putString("sender", scope);
                            extras.putString("scope", scope);
                            extras.putString("subscription", scope);
                            extras.putString("delete", "1");
                            extras.putString("X-delete", "1");
                            extras.putString("subtype",
                                    "".equals(instanceId.f) ? scope : instanceId.f);
                            extras.putString("X-subtype",
                                    "".equals(instanceId.f) ? scope : instanceId.f);
                            k.a(InstanceID.d.a(extras, instanceId.a()));
                        }
                        instanceId.b();
                        // Remove the deprecated token from preferences so this doesn't keep happening.
                        prefs.edit().remove("gcm_registration_id").apply();
                    }
                    BbmLog.logDebug("Fetch GCM token for senderId " + senderId);
                    // This is a blocking call. A failure arrives as an IOException, and its
                    // message decides whether a retry is scheduled below.
                    String token = instanceId.getToken(
                            senderId, "GCM", null);
                    // This is reached only on success. It saves the token and pushes it to the
                    // holder for this sender.
                    GcmUtil.setRegistrationToken(getBaseContext(), token, senderId);
                } catch (IOException e) {
                    // Check for the specific error encountered and trigger retry after an
                    // exponential backoff period if necessary.
                    String error = e.getMessage();
                    BbmLog.logError(e);
                    // Only these three messages are retried. Any other IOException, including
                    // MAIN_THREAD, ends the attempt after logging.
                    if (error.equals("RETRY_LATER")
                            || error.equals("SERVICE_NOT_AVAILABLE")
                            || error.equals("TIMEOUT")) {
                        // Calculate the delay required based on number of past failures
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                        // One count key is shared by both sender IDs, and this method never resets
                        // it. A failure for either sender lengthens the next delay for both.
                        int tryCount = prefs.getInt("gcm_registration_try_count", 0);
                        long delay;
                        // The backoff runs 1 min, 5 min, 15 min, 1 h, then 12 h for every later
                        // failure. For example, the fourth failure (count 3) waits 60 * 60 * 1000
                        // = 3,600,000 ms.
                        switch (tryCount) {
                            case 0: delay = 1 * 60 * 1000L; break;
                            case 1: delay = 5 * 60 * 1000L; break;
                            case 2: delay = 15 * 60 * 1000L; break;
                            case 3: delay = 60 * 60 * 1000L; break;
                            default: delay = 12 * 60 * 60 * 1000L; break;
                        }
                        // Schedule a delayed retry and increase try count.
                        BbmLog.logDebug("Scheduling retry of GCM registration for senderId " + senderId + " in " + delay/1000 + " seconds");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("gcm_registration_try_count", tryCount + 1);
                        editor.apply();
                        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                        Intent retryIntent = new Intent(context, GcmRegistrationService.class);
                        retryIntent.setAction(ACTION_FETCH_REGISTRATION_TOKEN);
                        retryIntent.putExtra(EXTRA_SENDER_ID, senderId);
                        // Extras do not take part in PendingIntent matching, so the request code
                        // is derived from the sender ID to keep a separate pending retry for each
                        // sender.
                        PendingIntent pendingIntent = PendingIntent.getService(context, senderId.hashCode(), retryIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_ONE_SHOT);
                        // RTC uses wall-clock time and does not wake the device, so the retry
                        // fires once at the first wake after the delay.
                        alarmManager.set(AlarmManager.RTC, delay + System.currentTimeMillis(), pendingIntent);
                    }
                }
            } else {
                // A null intent is ignored without logging. This warning covers only a wrong
                // action or a blank senderId.
                BbmLog.logWarning("GcmRegistrationService.onHandleIntent: Unexpected action=" + action +
                        " senderId=" + senderId + " intent=" + intent);
            }
        }
    }
}
