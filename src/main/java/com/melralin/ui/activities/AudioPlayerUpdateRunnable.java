/*
 * Wraps the audio player activity's updateProgress call in a Runnable, so the progress refresh can
 * be scheduled or posted.
 */
package com.melralin.ui.activities;

final class AudioPlayerUpdateRunnable extends Object implements Runnable {
    AudioPlayerUpdateRunnable(AudioPlayerActivity audioplayeractivity) {
        super();
        this.activity = audioplayeractivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.updateProgress();
    }

    final AudioPlayerActivity activity;
}
