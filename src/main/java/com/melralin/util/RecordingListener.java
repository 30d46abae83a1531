/*
 * Callback that VoiceRecorder tells when a recording passes its time limit, before it stops
 * recording.
 */
package com.melralin.util;

public interface RecordingListener {
    void onTimeout();
}
