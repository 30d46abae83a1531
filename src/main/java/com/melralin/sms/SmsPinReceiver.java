package com.melralin.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.melralin.BbmLog;
import com.melralin.setup.BbmLoginActivity;
import com.melralin.setup.LoginWrapperActivity;
import com.melralin.ui.activities.SettingsAccountActivity;
import com.melralin.util.PermissionUtils;
import com.garrobex.ids.EditActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class handles registering to recieve systems SMS broadcasts. To perform
 * automatic verification of pin
 */
public final class SmsPinReceiver extends BroadcastReceiver
{
    /**
     * Only one registering context and one receiver are held at a time, and each register call
     * replaces both.
     */
    private static Context context;
    private static SmsPinReceiver instance;
    /**
     * This finds the first run of four digits anywhere in the body, so "123456" yields "1234".
     */
    private final Pattern pinPattern = Pattern.compile("(\\d{4})");

    public static boolean isRegistered() {
        return instance != null;
    }

    /**
     * Register a system receiver to recieve SMS verification pin details.
     *
     * @param context
     * The currently running context, If null the receiver is not registered
     * and null is returned
     *
     * @return An instance of the receiver, null if the reciever is not
     * registered, or if the relevant permissions have not been granted
     */
    public static SmsPinReceiver register(final Context context)
    {
        SmsPinReceiver pinReceiver = null;
        if (context != null) {
            // The receiver on the previously stored context is removed before the new context is
            // stored, so repeated register calls leave at most one receiver attached.
            unregister(SmsPinReceiver.context);
            SmsPinReceiver.context = context;

            // Check that we have the SMS permissions
            if (PermissionUtils.hasPermission(context, "android.permission.RECEIVE_SMS")) {
                try {
                    instance = new SmsPinReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.provider.Telephony.SMS_RECEIVED");
                    // The returned intent is only logged and does not decide whether registration
                    // succeeded.
                    Intent tmp = context.registerReceiver(instance, filter);
                    if (tmp != null) {
                        BbmLog.logDebug("Found intent for SMS");
                    }
                    BbmLog.logDebug("Added SMS listener");
                } catch (Exception e) {
                    BbmLog.logError(e, "Error occured try to register SMS reciever");
                }
            }
            else {
                BbmLog.logWarning("User has not grant permission to recieve SMS");
            }
            // Without the permission this is null, because unregister above has already cleared
            // any earlier instance.
            pinReceiver = instance;
        }
        return pinReceiver;
    }

    public static void unregister(Context context) {
        if (context != null && instance != null) {
            try {
                BbmLog.logDebug("Removing SMS listener");
                context.unregisterReceiver(instance);
                instance = null;
                BbmLog.logDebug("Removed SMS listener");
            } catch (Exception e) {
                BbmLog.logError(e, "Error trying to remove SMS reciever");
            }
            finally {
                // The finally block clears instance even when unregisterReceiver throws, so
                // isRegistered reports false afterwards.
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        BbmLog.logDebug("Recieved and SMS message");
        if (intent == null) {
            return;
        }
        if (!"android.provider.Telephony.SMS_RECEIVED".equals(intent.getAction())) {
            return;
        }
        if (!intent.hasExtra("pdus")) {
            BbmLog.logDebug("No sms data found");
            return;
        }

        // The stored registering context chooses where the pin goes, not the context passed to
        // onReceive. Any other context type drops the message.
        Class<?> targetClass = null;
        if (SmsPinReceiver.context instanceof LoginWrapperActivity) {
            targetClass = BbmLoginActivity.class;
        }
        else if (SmsPinReceiver.context instanceof SettingsAccountActivity) {
            targetClass = EditActivity.class;
        }
        else {
            return;
        }

        try {
            // "pdus" holds one byte array per message part, so a long SMS arrives as several
            // entries.
            Object[] pdusObj = (Object[]) intent.getExtras().get("pdus");
            if (pdusObj == null) {
                BbmLog.logDebug("No sms data found");
                return;
            }
            for (Object pdus : pdusObj) {
                if (!(pdus instanceof byte[])) {
                    continue;
                }
                SmsMessage msg = SmsMessage.createFromPdu((byte[]) pdus);
                if (msg == null) {
                    continue;
                }
                String messageBody = msg.getDisplayMessageBody();
                if (TextUtils.isEmpty(messageBody)){
                    continue;
                }
                // Each part is checked on its own, so a keyword in one part and a pin in another
                // part are not matched.
                if (messageBody.contains("BBM")) {
                    Matcher m = pinPattern.matcher(messageBody);
                    if (m.find()) {
                        final String pin = m.group(1);
                        if (!TextUtils.isEmpty(pin)) {
                            BbmLog.logDebug("Found verification pin");
                            Intent i = new Intent(context, targetClass);
                            i.putExtra("pin", pin);
                            // Together these flags deliver the pin to an existing instance of the
                            // target activity instead of stacking a new one.
                            i.setFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            );
                            // Every matching part starts the activity, so a message with several
                            // matching parts launches it more than once. It is started from the
                            // registering activity, in its task: the context handed to onReceive
                            // need not be an activity.
                            SmsPinReceiver.context.startActivity(i);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the parts is logged, and the broadcast is otherwise
            // ignored.
            BbmLog.logError(e, "Error waiting for SMS verfication code");
        }
    }
}
