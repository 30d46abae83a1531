/*
 * Reacts to call state changes for the conversation screen. A start or a camera change refreshes
 * the options menu and then clears this listener from the CallManager. An answer only refreshes
 * the menu, and a reject opens InCallActivity for the conversation's contact.
 */
package com.melralin.ui.activities;

import android.content.Intent;

import com.melralin.AppLog;
import com.melralin.call.CallManager;
import com.melralin.call.CallStateListener;
import com.melralin.model.Contact2;
import com.melralin.ui.voice.activities.InCallActivity;
import com.google.common.base.Optional;

final class ConversationCallListener implements CallStateListener {
    final ConversationActivity conversation;

    ConversationCallListener(ConversationActivity activity) {
        conversation = activity;
    }

    @Override
    public final void onStart() {
        conversation.invalidateOptionsMenu();
        CallManager.getInstance(conversation).clearListener(this);
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onAnswer() {
        conversation.invalidateOptionsMenu();
    }

    /**
     * The in-call screen opens only when optional.isPresent() is true, with the contact URI in user_uri.
     */
    @Override
    public final void onReject() {
        Intent intent = new Intent(conversation, InCallActivity.class);
        // contact must hold an Optional of Contact2, because the result is cast to Optional and
        // the value to Contact2.
        Optional optional = (Optional) conversation.contact.get2();
        if (optional.isPresent()) {
            intent.putExtra("user_uri", ((Contact2) optional.get()).uri);
            AppLog.logGesture("Open in call activity", ConversationActivity.class);
            conversation.startActivity(intent);
        }
    }

    @Override
    public final void onCameraChanged(boolean z, int i) {
        conversation.invalidateOptionsMenu();
        CallManager.getInstance(conversation).clearListener(this);
    }
}
