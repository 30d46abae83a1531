// Stands in for ExoPlayer (1.x) TrackRenderer: renders the tracks of a sample source.
package com.google.android.exoplayer;

import java.util.ArrayList;
import java.util.List;

public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {
    /** The formats of the tracks the source offers; none are known without decoding. */
    final List<MediaFormat> formats = new ArrayList<>();

    @Override
    public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
    }
}
