// SKELETON
package com.garraro.android.exoplayer;

public class ExoPlaybackException extends RuntimeException {
}
