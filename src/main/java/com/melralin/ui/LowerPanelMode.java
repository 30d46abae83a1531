/*
 * Modes the input panel's lower pane can be set to or toggled to.
 */
package com.melralin.ui;

public enum LowerPanelMode {
    Emoticon, Keyboard, Timebomb, None, KeyboardShowing, Briroto, VoiceNote, Attachment
}
