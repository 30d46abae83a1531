// Stands in for ExoPlayer (1.x) DefaultBandwidthMeter; nothing is loaded, so it has no
// estimate.
package com.google.android.exoplayer.upstream;

public final class DefaultBandwidthMeter {
    public static final long NO_ESTIMATE = -1L;

    public DefaultBandwidthMeter() {
    }

    public final long getBitrateEstimate() {
        return NO_ESTIMATE;
    }
}
