/*
 * Lookup table from each VoiceNoteState constant to the branch number that
 * VoiceNoteButton.setState switches on, indexed by the state minus one and sized from
 * VoiceNoteState.values().
 */
package com.melralin.ui;

/**
 * Maps each voice note state to the case handled when switching states
 */
final class VoiceNoteStateMapping {
    static final int[] cases = new int[VoiceNoteState.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one constant leaves the others
        // filled; an unfilled slot stays 0 and reaches setState's default branch.
        try {
            cases[VoiceNoteState.IDLE - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[VoiceNoteState.CANCELLED - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[VoiceNoteState.DISABLED - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[VoiceNoteState.RECORDING - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[VoiceNoteState.PENDING_CANCEL - 1] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
