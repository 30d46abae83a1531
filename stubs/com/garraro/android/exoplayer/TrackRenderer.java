// SKELETON
package com.garraro.android.exoplayer;

public class TrackRenderer {
}
