// SKELETON
package com.garraro.android.exoplayer;

public class BehindLiveWindowException extends RuntimeException {
}
