// Stands in for ExoPlayer (1.x) HlsPlaylistParser: checks the #EXTM3U header.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

public final class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist> {
    public HlsPlaylistParser() {
    }

    @Override
    public HlsPlaylist parse(String connectionUrl, String text) throws IOException {
        if (!text.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header.");
        }
        // Keeps the raw text unparsed, unlike ExoPlayer, which builds a master or media playlist.
        return new HlsPlaylist(connectionUrl, text);
    }
}
