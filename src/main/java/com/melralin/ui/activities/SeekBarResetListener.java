/*
 * Click handler that resets the seek bar to the progress for fontValue, computed as fontValue −
 * offset; for example, fontValue 100 and offset 80 give progress 20. setProgress notifies the
 * bar's change listener just as a drag does.
 */
package com.melralin.ui.activities;

import android.view.View;
import android.widget.SeekBar;

final class SeekBarResetListener implements View.OnClickListener {
    final int fontValue;
    final int offset;
    final SeekBar bar;
    final ChatFontSettingsActivity activity;

    SeekBarResetListener(final ChatFontSettingsActivity activity,
                         final SeekBar bar,
                         final int fontValue,
                         final int offset ) {
        this.activity = activity;
        this.bar = bar;
        this.fontValue = fontValue;
        this.offset = offset;
    }

    @Override
    public final void onClick( final View v ) {

        this.bar.setProgress(this.fontValue - this.offset);
    }
}
