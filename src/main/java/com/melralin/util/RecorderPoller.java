/*
 * Runnable that VoiceRecorder posts to its handler to run one timeout check, which reschedules
 * itself.
 */
package com.melralin.util;

final class RecorderPoller implements Runnable {
    final VoiceRecorder recorder;

    RecorderPoller(VoiceRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        recorder.checkTimeout();
    }
}
