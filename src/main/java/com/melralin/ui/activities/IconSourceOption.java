package com.melralin.ui.activities;

/**
 * Class encapsulates an icon source option for use with {@link IconSourceAdapter}
 */
public final  class IconSourceOption {
    final ProfileIconSourceActivity activity;
    public final int iconRes;
    public final String label;
    /**
     * Compared against IconSourceType constants on click; any other value does nothing.
     */
    public final int type;

    public IconSourceOption(ProfileIconSourceActivity activity, int iconRes, String label, int type) {
        this.activity = activity;
        this.iconRes = iconRes;
        this.label = label;
        this.type = type;
    }
}
