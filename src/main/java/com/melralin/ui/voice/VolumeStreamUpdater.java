/*
 * Keeps the activity's volume-control stream matched to call state on each evaluation. During a
 * call it forces the voice call stream; otherwise it falls back to the stream
 * VolumeControlFragment saved in onStart.
 */
package com.melralin.ui.voice;

import android.media.AudioManager;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;
import com.melralin.call.CallManager;

final class VolumeStreamUpdater extends ObservableMonitor {
    final VolumeControlFragment owner;

    VolumeStreamUpdater(VolumeControlFragment volumeControlFragment) {
        super((byte) 0);
        owner = volumeControlFragment;
    }

    @Override
    protected final void evaluate() throws ObservableException {
        int streamId = owner.savedVolumeStream;
        // In call states 2, 3 and 4 the voice call stream is used instead of the saved one.
        int callState = CallManager.getInstance(owner.activity).getCallState();
        boolean inCall = (2 == callState || 3 == callState || 4 == callState);
        if (inCall) {
            streamId = AudioManager.STREAM_VOICE_CALL;
        }
        // Writes only on a change. When a call ends, streamId is again the saved stream, so the
        // activity's original setting is restored.
        if (streamId != owner.activity.getVolumeControlStream()) {
            owner.activity.setVolumeControlStream(streamId);
        }
    }
}
