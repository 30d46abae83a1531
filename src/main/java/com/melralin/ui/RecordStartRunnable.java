/*
 * Long-press action that VoiceNoteButton posts 600 ms after a touch lands on the record button; it
 * moves the button to RECORDING.
 */
package com.melralin.ui;

/**
 * Runnable to start the recording
 */
final class RecordStartRunnable implements Runnable {

    final VoiceNoteButton owner;

    RecordStartRunnable(VoiceNoteButton owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        VoiceNoteButton.access$2400(this.owner, VoiceNoteState.RECORDING, false);
    }
}
