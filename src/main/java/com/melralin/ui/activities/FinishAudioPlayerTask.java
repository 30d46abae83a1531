/*
 * Resets AudioPlayerActivity's player for the listener's activity and then finishes that activity,
 * in that order.
 */
package com.melralin.ui.activities;

final class FinishAudioPlayerTask implements Runnable {
    final AudioCompletionListener task;

    FinishAudioPlayerTask(AudioCompletionListener task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AudioPlayerActivity.resetPlayer(task.activity);
        task.activity.finish();
    }
}
