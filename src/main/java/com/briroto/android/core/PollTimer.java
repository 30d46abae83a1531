/*
 * Timer contract with start and stop, settable time and delay, start and end times, an interval
 * and a count.
 */
package com.briroto.android.core;

public interface PollTimer extends com.briroto.android.common.Marker
{
    long getTime();
    long getDelay(boolean ignoreAccuracy);
    void setTime(long time);
    void setDelay(long delay);
    boolean isStarted();
    void start();
    long getInterval();
    void stop();
    long getStartTime();
    long getEndTime();
    int getCount();

}
