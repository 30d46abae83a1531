// Stands in for ExoPlayer (1.x) BehindLiveWindowException: playback fell behind the
// live window.
package com.google.android.exoplayer;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
    }
}
