/*
 * Callback for transcoding progress, given as a whole number of seconds.
 */
package com.melralin.media;

public interface ProgressListener {
    void onProgress(int timeSeconds);
}
