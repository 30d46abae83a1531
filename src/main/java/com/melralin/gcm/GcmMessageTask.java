package com.melralin.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.zennonix.ap.Platform;
import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.BrirotoManager;
import com.melralin.R;
import com.melralin.messages.AuthorizationStatus;
import com.melralin.ui.activities.StartupActivity;
import com.melralin.ui.notification.BbmNotificationManager;
import com.melralin.util.StringUtils;
import com.briroto.android.core.v;

import org.json.JSONException;
import org.json.JSONObject;

/** Process the incoming GCM data on the UI thread and handle each service's logic in turn. */
final class GcmMessageTask implements Runnable {
    /** Owning service */
    final BbmGcmListenerService service;
    /** Data contained inside the message */
    final Bundle extras;
    /** Sender of the message */
    final String from;

    /** Create a processing task from the given GCM data. */
    GcmMessageTask(BbmGcmListenerService service, Bundle extras, String from) {
        this.service = service;
        this.extras = extras;
        this.from = from;
    }

    @Override
    public final void run() {
        try {
            // This wall-clock start feeds the timing log and is also the throttle time stored
            // after a sign-in reminder.
            long processingStartMillis = System.currentTimeMillis();
            BbmLog.logInfo("onReceive", BbmGcmListenerService.class);
            if (extras == null) {
                // This should never happen, but if it does just ignore it.
                BbmLog.logWarning("ignoring GCM with NULL data from=" + from);
            } else {
                // Only the two known sender IDs are handled, and each branch reads different keys
                // from the bundle.
                if ("186619366116".equals(from)) {
                    // A callInvite payload takes the call path. It skips the sign-in check and the
                    // mID recording below.
                    String userData = extras.getString("callInvite");
                    if (!StringUtils.isBlank(userData)) {
                        try {
                            JSONObject jsonObject = new JSONObject(userData);
                            // Both "t" and "x" are required. If either is missing, getString
                            // throws, and the invite is logged and dropped without reaching
                            // Platform.
                            String timestamp = jsonObject.getString("t");
                            BbmLog.logInfo("Received incoming GCM push call with token=" + jsonObject.getString("x") + " timestamp=" + timestamp);
                            Platform.handlePushNotification(userData);
                        } catch (JSONException e) {
                            BbmLog.logError("Unable to parse pushed call details");
                            BbmLog.logError(e);
                        }
                    } else {
                        // Don't pass this to the BBM Gateway if we're not yet completely logged in.
                        AuthorizationStatus accountState = Alaskaki.getInstance().getAccountState();
                        BbmLog.logDebug("GCM received, loginstate:%s", accountState);
                        if (accountState != AuthorizationStatus.AUTHORIZED) {
                            Context context = service.getBaseContext();
                            long lastReceivedTime = GcmUtil.getLastUnauthorizedTime(context);
                            // 10800000 ms = 3 * 60 * 60 * 1000, which is three hours. The stored
                            // time defaults to 0, so the first unauthorized message always passes.
                            if (processingStartMillis - lastReceivedTime > 10800000L) {
                                // We're not yet logged in to BBM, so remind the user to sign in
                                // at most once every three hours.
                                BbmNotificationManager manager = Alaskaki.getNotificationManager();
                                BbmLog.logDebug("BBMNotificationManager.postBBMRequiresSignin: will display notification");
                                Context notificationContext = manager.context;
                                Intent relaunchMainAppIntent = new Intent(notificationContext, StartupActivity.class);
                                relaunchMainAppIntent.putExtra("active_section", R.id.slide_menu_item_main_chats);
                                relaunchMainAppIntent.setAction("com.melralin.ui.activities.action.SECTION_CHANGED");
                                // When the notification is tapped, CLEAR_TOP drops any activities
                                // above an existing StartupActivity.
                                relaunchMainAppIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier
                                // reminder intent.
                                PendingIntent intent = PendingIntent.getActivity(notificationContext, 0, relaunchMainAppIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                NotificationCompat.Builder notificationBuilder = manager.createBaseBuilder()
                                        .setSmallIcon(BbmNotificationManager.getStackedNotificationIcon());
                                notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(manager.context.getResources(), BbmNotificationManager.getNotificationIcon()));

                                NotificationCompat.Builder textBuilder = notificationBuilder
                                        .setContentTitle(manager.context.getString(R.string.relogin_notification_title))
                                        .setContentText(manager.context.getString(R.string.relogin_notification_text));
                                textBuilder.setContentIntent(intent);

                                // The fixed id 9003 makes each reminder replace the previous one
                                // instead of adding another.
                                manager.notificationManager.notify(9003, textBuilder.build());

                                // This is stored only after the notification is posted. The
                                // three-hour window therefore runs from the last reminder shown,
                                // not from the last message received.
                                GcmUtil.setLastUnauthorizedTime(context, processingStartMillis);
                            }
                        } else {
                            // When authorized, an empty string is passed on, not the bundle
                            // contents.
                            Platform.handlePushNotification("");
                        }
                        // Record the receipt of messages that carry a message id.
                        String mID = extras.getString("mID");
                        // This runs for both authorized and unauthorized messages.
                        if (!StringUtils.isBlank(mID)) {
                            BbmLog.logInfo("Received GCM with mID " + mID);
                            GcmUtil.recordGcmReceived(service.getBaseContext());
                        }
                    }
                } else if ("595561817592".equals(from)) {
                    // Check the briroto service status first and only process the GCM if it's running
                    BrirotoManager manager = BrirotoManager.getInstance();
                    // The payload is forwarded only when manager.briroto is set. Otherwise it is
                    // dropped, not queued.
                    v briroto = (v) manager.briroto;
                    if (briroto != null) {
                        BbmLog.logInfo("Passing GCM to Briroto");
                        // Hand the payload to the running Briroto service.
                        briroto.d(extras.getString("payload"));
                    } else {
                        BbmLog.logInfo("Dropping GCM for Briroto, service not active");
                    }
                } else {
                    // This should never happen, but if it does just log it.
                    BbmLog.logWarning("Unexpected GCM SenderID from=" + from + " data=" + extras);
                }
                // This is not logged for a null bundle, and it is skipped when processing throws.
                BbmLog.logDebug("processing GCM took=" + (System.currentTimeMillis() - processingStartMillis));
            }
        } catch (Exception e) {
            // Keep any failure from escaping the message handler.
            BbmLog.logError(e, "Failed to process GCM message");
        }
    }
}
