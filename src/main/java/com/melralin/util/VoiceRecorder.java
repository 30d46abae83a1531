/*
 * Holds a MediaRecorder and its recording state. It enforces a two-minute limit by polling from a
 * handler on the looper of the thread that built this object. startTime must be set before
 * checkTimeout is first called. Each check reposts itself 100 ms later until the limit passes,
 * then notifies the listener and stops.
 */
package com.melralin.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.google.common.base.Optional;

import java.io.File;

public final class VoiceRecorder {
    public long startTime;
    public RecordingListener listener;
    public Optional<MediaRecorder> recorder = Optional.absent();
    private final Handler handler = new Handler(Looper.myLooper());
    public Optional<File> outputFile = Optional.absent();
    public boolean recording = false;
    public final Context context;

    public VoiceRecorder(Context context) {
        this.context = context;
    }

    public final void releaseRecorder()
    {
        if (this.recorder.isPresent())
        {
            this.recorder.get().release();
            this.recorder = Optional.absent();
        }
    }

    public final void stopRecording()
    {
        if (this.recorder.isPresent() && this.recording)
        {
            MediaRecorder mediaRecorder = this.recorder.get();
            try {
                // MediaRecorder.stop throws a RuntimeException when nothing usable was recorded;
                // it is ignored so that reset and release still run.
                mediaRecorder.stop();
            } catch (RuntimeException ignored) {
            }
            this.recording = false;
            mediaRecorder.reset();
            mediaRecorder.release();
        }
        this.recorder = Optional.absent();
    }

    public final void checkTimeout()
    {
        // Recordings are limited to two minutes
        if (System.currentTimeMillis() - startTime > 120000L)
        {
			// At exactly 120000 ms elapsed the test is still false, so the next poll 100 ms later
			// ends the recording.
			if (this.listener != null) {
                this.listener.onTimeout();
			}
            stopRecording();
            return;
        }
        this.handler.postDelayed(new RecorderPoller(this), 100L);
    }
}
