/*
 * Fills the in-call titles, avatars and status subtitle from the peer's contact record, and
 * toggles the no-incoming-video layout. Nothing runs while the activity's userUri is empty. The
 * text updates also wait for the contact status YES, but the layout toggle does not.
 */
package com.melralin.ui.voice.activities;

import android.view.View;

import com.melralin.R;
import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;
import com.melralin.model.Contact2;
import com.melralin.d.lists.MessageTextHelper;
import com.melralin.util.CommonUtils;
import com.melralin.util.TriState;

final class CallStatusUpdater extends ObservableMonitor
{
    final InCallActivity activity;
    
    CallStatusUpdater(InCallActivity inCallActivity) {
        super((byte) 0);
        this.activity = inCallActivity;
    }
    
    @Override
    public final void evaluate() throws ObservableException {
        final CallManager callManager = CallManager.getInstance(this.activity);
        if (!this.activity.userUri.isEmpty()) {
            final Contact2 contactByUri = this.activity.callSession.getContactByUri(this.activity.userUri);
            if (contactByUri.status == TriState.YES) {
                final String displayName = MessageTextHelper.getDisplayName(contactByUri);
                this.activity.callTitleView.setText(displayName);
                this.activity.voiceTitleView.setText(displayName);
                this.activity.callerNotSharingText.setText(this.activity.getString(R.string.video_not_receiving_video, new Object[] { displayName }));
                this.activity.callerAvatar.setContent(contactByUri);
                this.activity.noVideoAvatar.setContent(contactByUri);
                this.activity.callerAvatar.setLimitedLengthAnimation(true);
                // The subtitle stays empty when the call with this contact is neither active nor
                // connected, which clears both subtitle views.
                String s = "";
                final boolean muted = callManager.isMuted();
                final long callDuration = callManager.getCallDuration();
                if (callManager.isActiveCallWithContact(contactByUri)) {
                    // Before connection, call state 2 shows the calling text and any other state
                    // shows the connecting text.
                    if (callManager.getCallState() == 2) {
                        s = this.activity.getString(R.string.voicecall_status_calling);
                    }
                    else {
                        s = this.activity.getString(R.string.voicecall_status_connecting);
                    }
                }
                else if (callManager.isConnectedToContact(contactByUri)) {
                    if (callManager.isMediaRecovering()) {
                        s = this.activity.getString(R.string.call_recovery);
                    }
                    else {
                        // Mute outranks the secure/plain choice: a muted call uses the mute
                        // duration string, otherwise the local camera picks the secure or plain
                        // string. The formatted duration fills the single format argument.
                        final int n = callManager.isLocalCameraOn() ? R.string.secure_voicecall_status_duration : R.string.voicecall_status_duration;
                        final String formatDurationMillis = CommonUtils.formatDurationMillis(callDuration);
                        int n2;
                        if (muted) {
                            n2 = R.string.voicecall_status_duration_while_mute;
                        }
                        else {
                            n2 = n;
                        }
                        s = this.activity.getString(n2, new Object[] { formatDurationMillis });
                    }
                }
                this.activity.callSubtitleView.setText(s);
                this.activity.voiceSubtitleView.setText(s);
            }
            // The notice appears only with local video but no remote video, in full screen, at
            // call state 4, while hidden and after more than 3000 ms. For example, 2500 ms keeps
            // it hidden until a later evaluation.
            if (callManager.getLocalViewport() != null && callManager.getRemoteViewport() == null && this.activity.isFullscreen && callManager.getCallState() == 4 && this.activity.isFullscreen && this.activity.noIncomingVideoLayout.getVisibility() == View.GONE && callManager.getCallDuration() > 3000L) {
                this.activity.noIncomingVideoLayout.setVisibility(View.VISIBLE);
            }
            else if ((callManager.getLocalViewport() == null || callManager.getRemoteViewport() != null) && this.activity.noIncomingVideoLayout.getVisibility() == View.VISIBLE) {
                this.activity.noIncomingVideoLayout.setVisibility(View.GONE);
            }
        }
    }
}
