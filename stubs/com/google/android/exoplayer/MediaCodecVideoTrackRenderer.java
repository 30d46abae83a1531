// Stands in for ExoPlayer (1.x) MediaCodecVideoTrackRenderer: keeps the surface it is
// sent (MSG_SET_SURFACE); no video is decoded.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public static final int MSG_SET_SURFACE = 1;

    /** Hears the renderer's events. */
    public interface EventListener {
    }

    final SampleSource source;
    Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector selector,
            int videoScalingMode) {
        this.source = source;
    }

    /**
     * Only the source is kept; the handler and listener are ignored, so no video events are ever
     * reported, unlike ExoPlayer.
     */
    public MediaCodecVideoTrackRenderer(Context context, SampleSource source, MediaCodecSelector selector,
            int videoScalingMode, long allowedJoiningTimeMs, Handler eventHandler, EventListener eventListener,
            int maxDroppedFrameCountToNotify) {
        this.source = source;
    }

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
        if (messageType == MSG_SET_SURFACE) {
            surface = (Surface) message;
        }
    }
}
