/*
 * Callbacks for when recording starts, is cancelled and is saved with its optional output file. It
 * also holds a gate that decides whether a touch is handled, told whether that touch is ACTION_UP.
 */
package com.melralin.ui;

import com.google.common.base.Optional;

import java.io.File;

/**
 * Interface to catch the recording events
 */
public interface VoiceNoteActionsListener {
    void onRecordingCancelled();

    void onRecordingSaved(Optional<File> optional);

    void onRecordingStarted();

    boolean shouldHandleTouch(boolean isActionUp);
}
