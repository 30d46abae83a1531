// Stands in for ExoPlayer (1.x) HlsPlaylist: a parsed HLS playlist.
package com.google.android.exoplayer.hls;

public final class HlsPlaylist {
    public final String baseUri;
    public final String text;

    HlsPlaylist(String baseUri, String text) {
        this.baseUri = baseUri;
        this.text = text;
    }
}
