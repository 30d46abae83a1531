// Stands in for ExoPlayer (1.x) MediaFormat: a track's id and whether it adapts.
package com.google.android.exoplayer;

public final class MediaFormat {
    public final String trackId;
    public final boolean adaptive;

    public MediaFormat(String trackId, boolean adaptive) {
        this.trackId = trackId;
        this.adaptive = adaptive;
    }
}
