package com.melralin.ui;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

/**
 * Task monitoring for the enable state of the button, handles disabling in a call
 */
final class VoiceNoteEnabledTask extends ObservableMonitor {

    final VoiceNoteButton owner;

    VoiceNoteEnabledTask(VoiceNoteButton owner) {
        super((byte) 0);
        this.owner = owner;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        // In a call the button ignores touches and shows DISABLED; otherwise every evaluation sets
        // it back to IDLE.
        this.owner.touchEnabled = !CallManager.getInstance(this.owner.getContext()).isInCall();
        VoiceNoteButton.access$2400(this.owner, this.owner.touchEnabled ? VoiceNoteState.IDLE : VoiceNoteState.DISABLED, true);
    }
}
