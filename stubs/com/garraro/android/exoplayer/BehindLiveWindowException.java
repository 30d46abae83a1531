// Stands in for the renamed ExoPlayer (1.x) BehindLiveWindowException: playback fell behind the
// live window.
package com.garraro.android.exoplayer;

import java.io.IOException;

public final class BehindLiveWindowException extends IOException {
    public BehindLiveWindowException() {
    }
}
