/*
 * Polls the owning VoiceNoteButton's recorder for its peak amplitude, turns it into a percentage,
 * picks one of six level bands for it and reschedules itself on the owner's handler.
 * VoiceNoteButton posts it when recording starts and removes it from the handler when the state
 * returns to IDLE.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.util.VoiceRecorder;

/**
 * Runnable updating the amplitude
 */
final class AmplitudeUpdateRunnable implements Runnable {

    final VoiceNoteButton owner;

    AmplitudeUpdateRunnable(VoiceNoteButton owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        double amp;
        VoiceRecorder voiceRecorder = this.owner.recorder;
        if (voiceRecorder.recorder.isPresent()) {
            // getMaxAmplitude is divided by 30000, so a reading of 15000 gives 0.5; when the
            // recorder Optional is absent the level is 0.
            amp = ((double) voiceRecorder.recorder.get().getMaxAmplitude()) / 30000.0d;
        } else {
            amp = 0.0d;
        }
        // Adding 0.05 before scaling raises the level five points, and the int cast drops the
        // fraction: 0.5 gives 55 (the 50 band) and 0 gives 5 (the lowest band).
        int perc = (int) ((amp + 0.05d) * 100.0d);
        if (perc >= 90) {
            View view = this.owner.recordButtonContainer;
        } else if (perc >= 70) {
            View view2 = this.owner.recordButtonContainer;
        } else if (perc >= 50) {
            View view3 = this.owner.recordButtonContainer;
        } else if (perc >= 30) {
            View view4 = this.owner.recordButtonContainer;
        } else if (perc > 10) {
            View view5 = this.owner.recordButtonContainer;
        } else {
            View view6 = this.owner.recordButtonContainer;
            this.owner.getResources().getColor(android.R.color.transparent);
        }
        // Rescheduling on every run keeps polling every 200 ms until the owner removes
        // amplitudeRunnable from its handler.
        this.owner.handler.postDelayed(this.owner.amplitudeRunnable, 200);
    }
}
