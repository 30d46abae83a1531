package com.melralin.ui;

/**
 * Listener for seeks on the audio progress bar
 */
public interface ProgressFractionListener {
    /**
     * Audio progress bar handler to seek to the position chosen by the user
     * @param fraction of the progress bar's maximum that was chosen
     */
    void onProgressFraction(float fraction);
}
