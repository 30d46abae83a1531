/*
 * Action mode callback that places a call to the given contact from the conversation's voice call
 * menu item, then finishes any open call activity and notifies the conversation.
 */
package com.melralin.ui.activities;

import android.app.Activity;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.ui.voice.VoiceActionModeCallback;
import com.melralin.util.PermissionUtils;
import com.google.common.base.Optional;

final class VoiceCallToggleListener extends VoiceActionModeCallback {
    final CallManager callManager;
    final ConversationActivity conversation;
    final MenuItem menuItem;
    final Optional user;

    VoiceCallToggleListener(ConversationActivity conversationActivity, Activity activity, MenuItem menuItem, CallManager callManager, Optional user) {
        super(activity);
        conversation = conversationActivity;
        this.menuItem = menuItem;
        this.callManager = callManager;
        this.user = user;
    }

    @Override
    public final void startCall(boolean z) {
        // When z is true the call proceeds only if the camera permission request returns true, and
        // when z is false the check is skipped. The item then switches to the calling icon, and
        // answerCall runs with the activity's videoEnabled flag before startCall.
        if (!z || PermissionUtils.requestPermission(conversation, "android.permission.CAMERA", 24, R.string.rationale_camera)) {
            menuItem.setIcon(R.drawable.ic_voice_call_calling);
            callManager.answerCall(conversation.videoEnabled);
            // user must hold a Contact2, since get on an empty Optional throws.
            callManager.startCall((Contact2) user.get(), z);
            // Only when a call activity is open is it finished and onCallStarted invoked on the
            // conversation.
            if (conversation.callActivity != null) {
                conversation.callActivity.finish();
                ConversationActivity.onCallStarted(conversation);
            }
        }
    }
}
