package com.melralin.bali.ui.toolbar;

/**
 * Button sets of a ButtonToolbar: DEFAULT done with an unlabelled cancel, FULL cancel and done,
 * DONE no buttons (title only), INVITE done only, SELECTION cancel and done while items are
 * selected.
 */
public final class DisplayOption {
    public static final int DEFAULT = 0;
    public static final int FULL = 1;
    public static final int DONE = 2;
    public static final int INVITE = 3;
    public static final int SELECTION = FULL;

    private DisplayOption() {
    }
}
