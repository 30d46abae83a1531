package com.melralin.util.capture;

/**
 * Where a capture session is: showing the preview and waiting for a frame, holding a result, or
 * finished.
 */
public enum DecodeState {
    PREVIEW,
    SUCCESS,
    DONE
}
