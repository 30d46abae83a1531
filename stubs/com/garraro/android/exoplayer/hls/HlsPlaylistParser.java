// Stands in for the renamed ExoPlayer (1.x) HlsPlaylistParser: checks the #EXTM3U header.
package com.garraro.android.exoplayer.hls;

import com.garraro.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

public final class HlsPlaylistParser implements ManifestFetcher.Parser<HlsPlaylist> {
    public HlsPlaylistParser() {
    }

    @Override
    public HlsPlaylist parse(String connectionUrl, String text) throws IOException {
        if (!text.trim().startsWith("#EXTM3U")) {
            throw new IOException("Input does not start with the #EXTM3U header.");
        }
        return new HlsPlaylist(connectionUrl, text);
    }
}
