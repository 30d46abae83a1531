/*
 * Pinch gesture listener that scales the current zoomFactor by the gesture's scale factor and
 * writes the result back as seek bar progress. It changes the zoom only by moving the bar.
 */
package com.melralin.ui.activities;

import android.view.ScaleGestureDetector;
import android.widget.SeekBar;

final class PinchScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final int scale;
    final int offset;
    final SeekBar bar;
    final ChatFontSettingsActivity activity;

    PinchScaleListener(final ChatFontSettingsActivity activity,
                       final SeekBar bar,
                       final int scale,
                       final int offset)
    {
        this.activity = activity;
        this.bar = bar;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        // Returning true makes the detector go on to deliver onScale calls for this gesture.
        return true;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleGestureDetector) {
        final float scaleFactor = scaleGestureDetector.getScaleFactor();
        // The new progress is round(zoom × factor × scale) − offset. For example, zoom 1.0, factor
        // 1.1, scale 100 and offset 80 give 110 − 80 = 30. SeekBar clamps values outside its range
        // to its limits.
        this.bar.setProgress(Math.round(this.activity.zoomFactor.get().floatValue() * scaleFactor * this.scale) - this.offset);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
