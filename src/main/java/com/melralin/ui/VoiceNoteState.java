/*
 * Numbers the voice note button states from 1 to 5; values() gives them in that order.
 */
package com.melralin.ui;

/**
 * States of the voice note button, numbered from 1.
 */
final class VoiceNoteState {
    static final int IDLE = 1;
    static final int CANCELLED = 2;
    static final int DISABLED = 3;
    static final int RECORDING = 4;
    static final int PENDING_CANCEL = 5;

    /**
     * values() returns this one array on every call, not a copy.
     */
    private static final int[] VALUES = {IDLE, CANCELLED, DISABLED, RECORDING, PENDING_CANCEL};

    private VoiceNoteState() {
    }

    static int[] values() {
        return VALUES;
    }
}
