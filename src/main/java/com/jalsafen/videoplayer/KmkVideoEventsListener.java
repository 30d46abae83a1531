/*
 * Callback contract for pause, play, stop and resume playback events.
 */
package com.jalsafen.videoplayer;

public interface KmkVideoEventsListener {

    void onPause();

    void onPlay();

    void onStop();

    void onResumed();
}
