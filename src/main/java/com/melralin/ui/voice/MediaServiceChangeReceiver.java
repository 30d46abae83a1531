/*
 * Broadcast receiver for call notification actions and inline replies. The intent's action selects
 * one CallManager operation: end the call, toggle mute, accept and then open the call screen for
 * the peer, or reject. Other actions trigger none of them. Regardless of the action, a RemoteInput
 * result with non-empty "remoteInputVoice" text and a non-empty "conversationUri" extra is
 * registered as a text message to that conversation.
 */
package com.melralin.ui.voice;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.RemoteInput;
import android.text.TextUtils;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.call.CallManager;
import com.melralin.model.MessageFactory;
import com.melralin.model.ObjectStore;
import com.melralin.ui.notification.PendingIntents;
import com.google.common.collect.Lists;

public class MediaServiceChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent != null) {
            // Read before the action checks, so a reply is handled whatever the action; it is null
            // when the intent carries no RemoteInput results.
            final Bundle bundle = RemoteInput.getResultsFromIntent(intent);
            if ("com.melralin.endcall".equals(intent.getAction())) {
                BbmLog.logInfoFor("ACTION_END_CALL received", MediaServiceChangeReceiver.class, new Object[0]);
                CallManager.getInstance(context).hangUp();
            }
            else if ("com.melralin.mutetoggle".equals(intent.getAction())) {
                BbmLog.logInfoFor("ACTION_TOGGLE_MUTE received", MediaServiceChangeReceiver.class, new Object[0]);
                CallManager.getInstance(context).toggleMute();
            }
            else if ("com.melralin.accept".equals(intent.getAction())) {
                BbmLog.logInfoFor("ACTION_ACCEPT_CALL received", MediaServiceChangeReceiver.class, new Object[0]);
                // Answers with false, then sends the call-screen pending intent; if that intent
                // was cancelled the error is only logged and the call stays answered.
                CallManager.getInstance(context).answerCall(false);
                try {
                    PendingIntents.createCallIntent(context, CallManager.getInstance(context).getPeerAddress()).send();
                }
                catch (PendingIntent.CanceledException ex) {
                    BbmLog.logError(ex);
                }
            }
            else if ("com.melralin.reject".equals(intent.getAction())) {
                BbmLog.logInfoFor("ACTION_REJECT_CALL received", MediaServiceChangeReceiver.class, new Object[0]);
                CallManager.getInstance(context).rejectCall();
            }
            if (bundle != null) {
                final CharSequence charSequence = bundle.getCharSequence("remoteInputVoice");
                final String stringExtra = intent.getStringExtra("conversationUri");
                // TextUtils.isEmpty treats null and empty alike, so a missing extra or a blank
                // reply sends nothing.
                if (!TextUtils.isEmpty(charSequence) && !TextUtils.isEmpty(stringExtra)) {
                    ((ObjectStore)Alaskaki.getAdsModel()).register(MessageFactory.textMessage(charSequence.toString(), Lists.newArrayList(new String[] { stringExtra })));
                }
            }
        }
    }
}
