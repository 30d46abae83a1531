// SKELETON
package com.garraro.android.exoplayer.hls;

public class HlsPlaylist {
}
