package com.melralin.ui;

/**
 * The SelectionMode values under the names the action mode callbacks use: ACTIVE while the
 * action mode is open, INACTIVE once it is gone, ACTION_MODE while another list's action mode
 * blocks this one.
 */
final class SelectionState {
    static final int NORMAL = SelectionMode.NORMAL;
    static final int INACTIVE = SelectionMode.NORMAL;
    static final int ACTION_MODE = SelectionMode.ACTION;
    static final int ACTIVE = SelectionMode.MULTIPLE;

    private SelectionState() {
    }
}
