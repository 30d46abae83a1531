/*
 * Shows audio progress as a bar between two time labels, in record or playback mode read from a
 * styled attribute. The mode picks the inflated layout, and either layout must supply startLabel,
 * endLabel and playback_progress. Callers pass times in milliseconds, and the bar counts tenths of
 * a second. In playback mode the bar is a draggable SeekBar reporting to an AudioSeekListener, and
 * the end label shows the time remaining. That remaining time is derived from the value last given
 * to setTotalTime.
 */
package com.melralin.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melralin.Attrs;
import com.melralin.R;

public class AudioProgressBar extends SingleChildViewGroup {

    private final TextView startLabel;
    private final TextView endLabel;
    final ProgressBar progressBar;
    private ProgressMode mode = ProgressMode.PLAYBACK;
    private long totalTime = 0;
    /**
     * Set through setOnAudioProgressBarTimeListener; it is package-visible and not read within
     * this class.
     */
    ProgressFractionListener timeListener = null;

    public AudioProgressBar(Context context) {
        this(context, null);
    }

    public AudioProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Attrs.AudioProgressBar, defStyle, 0);

        try {
            // Attribute index 0 is used as the enum ordinal and defaults to 0. A value past the
            // last ordinal throws, and the finally block still recycles the array.
            mode = ProgressMode.values()[a.getInt(0, 0)];
            switch (mode) {
                case RECORD:
                    LayoutInflater.from(context).inflate(R.layout.view_audio_record_progress_bar, this, true);
                    break;
                case PLAYBACK:
                    LayoutInflater.from(context).inflate(R.layout.view_audio_playback_progress_bar, this, true);
                    break;
                default:
                    LayoutInflater.from(context).inflate(R.layout.view_audio_record_progress_bar, this, true);
                    break;
            }
        } finally {
            a.recycle();
        }

        startLabel = findViewById(R.id.startLabel);
        endLabel = findViewById(R.id.endLabel);
        progressBar = findViewById(R.id.playback_progress);

        // Only the playback layout's bar is treated as a SeekBar, receiving the knob drawable and
        // a seek listener built around this view.
        if (mode == ProgressMode.PLAYBACK) {
            ((SeekBar) progressBar).setThumb(getResources().getDrawable(R.drawable.audio_progress_bar_playback_knob));
            ((SeekBar) progressBar).setOnSeekBarChangeListener(new AudioSeekListener(this));
        }
    }

    public void setCurrentTime(long currentTime) {
        String formattedCurrentTime = formatTime(currentTime);

        startLabel.setText(formattedCurrentTime);
        // Milliseconds become tenths of a second to match the max set by setTotalTime: 61500 ms
        // gives progress 615.
        progressBar.setProgress((int) (currentTime / 100));

        if (mode == ProgressMode.PLAYBACK) {
            // Remaining time is worked out in whole seconds. Total 125000 ms and current 61500 ms
            // give 125 - 61 = 64 s, shown as -1:04.
            long remainingTime = totalTime / 1000 - currentTime / 1000;
            String negativeFormattedValue = "-" + formatTime(remainingTime * 1000);
            endLabel.setText(negativeFormattedValue);
        }
    }

    public void setOnAudioProgressBarTimeListener(ProgressFractionListener timeListener) {
        this.timeListener = timeListener;
    }

    public void setTotalTime(long totalTime) {
        String formattedTotalTime = formatTime(totalTime);

        endLabel.setText(formattedTotalTime);
        // Same tenths-of-a-second scale: 125000 ms gives max 1250 and an end label of 2:05.
        progressBar.setMax((int) (totalTime / 100));
        this.totalTime = totalTime;
    }

    /**
     * Truncates to whole seconds. Minutes are neither padded nor wrapped, so 3725000 ms gives
     * 62:05.
     */
    private static String formatTime(long milliseconds) {
        int totalSeconds = (int) (milliseconds / 1000);

        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return String.format("%01d:%02d", minutes, seconds);
    }
}
