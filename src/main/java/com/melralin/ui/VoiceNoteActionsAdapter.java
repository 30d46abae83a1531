package com.melralin.ui;

import com.melralin.util.RecordingListener;

/**
 * Listener called by the recorder; disables the recording status icon
 */
final class VoiceNoteActionsAdapter implements RecordingListener {

    final VoiceNoteButton owner;

    VoiceNoteActionsAdapter(VoiceNoteButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onTimeout() {
        // Only the status icon changes; the button state is left as it is.
        this.owner.recordingStatusIcon.setEnabled(false);
    }
}
