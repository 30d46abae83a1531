package com.melralin.ui;

/**
 * Modes of a SelectionController. NORMAL: items open on click; ACTION: another list's action mode
 * blocks this one; NONE: the long-pressed item cannot be selected; SINGLE: one item is being
 * selected; MULTIPLE: the action mode is open and taps change the selection.
 */
final class SelectionMode {
    static final int NORMAL = 0;
    static final int ACTION = 1;
    static final int NONE = 2;
    static final int SINGLE = 3;
    static final int MULTIPLE = 4;

    private SelectionMode() {
    }
}
