// Stands in for ExoPlayer (1.x) DefaultHlsTrackSelector.
package com.google.android.exoplayer.hls;

import android.content.Context;

public final class DefaultHlsTrackSelector {
    private DefaultHlsTrackSelector() {
    }

    /**
     * The context is ignored and no tracks are filtered.
     */
    public static DefaultHlsTrackSelector newDefaultInstance(Context context) {
        return new DefaultHlsTrackSelector();
    }
}
