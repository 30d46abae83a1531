package com.briroto.android.controls;

/**
 * A callback that will be invoked whenever the duration of the timer changes.
 */
public interface OnDurationChangedListener {

    /**
     * Called by the timer when its duration has changed.
     *
     * @param duration The new duration.
     */
    public void onDurationChanged(int duration);
}
