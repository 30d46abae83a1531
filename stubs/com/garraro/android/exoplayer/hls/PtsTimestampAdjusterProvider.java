// SKELETON
package com.garraro.android.exoplayer.hls;

public class PtsTimestampAdjusterProvider {
}
