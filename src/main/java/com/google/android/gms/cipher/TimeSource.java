/*
 * Abstraction over three time readings, each returned as a long.
 */
package com.google.android.gms.cipher;

public interface TimeSource {

    long getCurrentTime();
    long getDuration();
    long getElapsedTime();
}
