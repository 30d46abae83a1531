/*
 * Seek bar listener that converts progress into the activity's zoomFactor as (base + progress) /
 * scale.
 */
package com.melralin.ui.activities;

import android.widget.SeekBar;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final int base;
    final int scale;
    final ChatFontSettingsActivity activity;

    FontSizeSeekListener(final ChatFontSettingsActivity activity,
                         final int base,
                         final int scale ) {
        this.activity = activity;
        this.base = base;
        this.scale = scale;
    }

    @Override
    public final void onProgressChanged( final SeekBar seekBar, final int progress, final boolean byHuman ) {

        // The cast makes this float division: base 80, scale 100 and progress 20 give 1.0. byHuman
        // is ignored, so progress set from code changes the zoom just as a drag does.
        this.activity.zoomFactor.set(Float.valueOf((float) (base + progress) / scale));
    }

    @Override
    public final void onStartTrackingTouch( final SeekBar seekBar ) {
    }

    @Override
    public final void onStopTrackingTouch( final SeekBar seekBar ) {
    }
}
