/*
 * Holds one dial stop: its thumb angle in radians, its duration in ms, and whether GTimerView
 * draws its label.
 */
package com.briroto.android.controls;

final class Tick
{
    final GTimerView view;
    boolean labeled;
    double angle;
    int duration;

    Tick(GTimerView timerView, boolean visible, double angle, int duration)
    {
        view = timerView;
        this.labeled = visible;
        this.angle = angle;
        this.duration = duration;
    }
}
