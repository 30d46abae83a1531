package com.melralin.bali.ui.toolbar;

/**
 * The DisplayOption values under the names the picker and share screens use.
 */
public final class ToolbarDisplayOption {
    public static final int DEFAULT = DisplayOption.DEFAULT;
    public static final int BUTTONS = DisplayOption.FULL;
    public static final int CANCEL = DisplayOption.FULL;
    public static final int TITLE = DisplayOption.DONE;

    private ToolbarDisplayOption() {
    }
}
