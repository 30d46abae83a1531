package com.melralin.ui;

import android.widget.SeekBar;

/*
 * Listener for the seek bar that interprets a user drag/slide as a seek event and
 * forwards that to the listener
 */
final class AudioSeekListener implements SeekBar.OnSeekBarChangeListener {
    final AudioProgressBar bar;

    AudioSeekListener(AudioProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, final int progress,
            final boolean fromUser) {
        // Only user drags are forwarded, so progress set by playback does not trigger a seek.
        if (fromUser && bar.timeListener != null) {
            // Example: progress 30 with max 120 gives 0.25.
            bar.timeListener.onProgressFraction((float) progress / bar.progressBar.getMax());
        }
    }

}
