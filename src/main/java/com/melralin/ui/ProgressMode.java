package com.melralin.ui;

/**
 * What an AudioProgressBar shows: the position of a playing voice note, or a recording's length.
 */
enum ProgressMode {
    PLAYBACK,
    RECORD
}
