// Stands in for ExoPlayer (1.x) MediaCodecAudioTrackRenderer: keeps the volume it is
// sent (MSG_SET_VOLUME); no audio is decoded.
package com.google.android.exoplayer;

public class MediaCodecAudioTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_VOLUME = 1;

    final SampleSource source;
    float volume = 1.0F;

    public MediaCodecAudioTrackRenderer(SampleSource source, MediaCodecSelector selector) {
        this.source = source;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_VOLUME) {
            volume = (Float) message;
        }
    }
}
