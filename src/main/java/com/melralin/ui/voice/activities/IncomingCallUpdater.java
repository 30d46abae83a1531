/*
 * Once the caller's contact status is YES, fills the incoming-call screen from the contact record:
 * avatar, display name, window title, and a security icon that depends on the call manager's video
 * flags. Until then, evaluate changes nothing.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.TriState;

final class IncomingCallUpdater extends ObservableMonitor
{
    final IncomingCallActivity activity;
    
    IncomingCallUpdater(IncomingCallActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void evaluate() {
        final Contact2 contactByUri = this.activity.callSession.getContactByUri(this.activity.userUri);
        if (contactByUri.status == TriState.YES) {
            this.activity.avatarView.setContent(this.activity.callSession.getAvatarValue(contactByUri).get2());
            this.activity.avatarView.setLimitedLengthAnimation(true);
            this.activity.displayNameView.setText(MessageTextHelper.getDisplayName(contactByUri));
            this.activity.setTitle(this.activity.getString(R.string.incoming_call_type_voice) + " " + MessageTextHelper.getDisplayName(contactByUri));
            final CallManager instance = CallManager.getInstance(this.activity);
            // Remote video takes priority: it shows the unlocked icon and returns. So the
            // protected-voice label is set only when remote video is off and the local camera is
            // on.
            if (instance.isRemoteVideoOn()) {
                this.activity.secureStateIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_voice_unlocked));
                this.activity.secureStateIcon.setVisibility(View.VISIBLE);
                return;
            }
            // With neither flag set, the icon's visibility and the call type text are left
            // unchanged.
            if (instance.isLocalCameraOn()) {
                this.activity.secureStateIcon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.ic_locker_header));
                this.activity.secureStateIcon.setVisibility(View.VISIBLE);
                this.activity.callTypeText.setText(R.string.incoming_call_type_protected_voice);
            }
        }
    }
}
