package com.melralin.ui.activities;

import com.melralin.R;

/**
 * Colour theme of a conversation's messages: the MPC_* themes tell the participants of a
 * multi-person chat apart (CategoryResolver hands them out in turn), INCOMING and OUTGOING theme
 * the two sides of a one-to-one chat. Every field is a resource id.
 */
public enum ActivityTheme {
    MPC_0(R.color.activity_theme_mpc_0, R.drawable.map_marker_mpc_0, R.drawable.activity_theme_bubble_incoming),
    MPC_1(R.color.activity_theme_mpc_1, R.drawable.map_marker_mpc_1, R.drawable.activity_theme_bubble_incoming),
    MPC_2(R.color.activity_theme_mpc_2, R.drawable.map_marker_mpc_2, R.drawable.activity_theme_bubble_incoming),
    MPC_3(R.color.activity_theme_mpc_3, R.drawable.map_marker_mpc_3, R.drawable.activity_theme_bubble_incoming),
    MPC_4(R.color.activity_theme_mpc_4, R.drawable.map_marker_mpc_4, R.drawable.activity_theme_bubble_incoming),
    INCOMING(R.color.activity_theme_incoming, R.drawable.map_marker_incoming, R.drawable.activity_theme_bubble_incoming),
    OUTGOING(R.color.activity_theme_outgoing, R.drawable.map_marker_outgoing, R.drawable.activity_theme_bubble_outgoing);

    /** The theme's own colour. */
    public final int value;
    /** Map marker of the theme's user. */
    public final int image;
    public final int backgroundResId;
    public final int accentColor;
    public final int colorRes;
    public final int senderNameColor;
    public final int textColor;
    public final int primaryTextColor;
    public final int linkColor;
    public final int highlightColor;
    public final int subtitleColor;
    public final int secondaryTextColor;
    public final int unavailableColor;

    ActivityTheme(int color, int image, int background) {
        this.value = color;
        this.image = image;
        this.backgroundResId = background;
        this.accentColor = color;
        this.colorRes = color;
        this.senderNameColor = color;
        this.textColor = R.color.activity_theme_text;
        this.primaryTextColor = R.color.activity_theme_text;
        this.linkColor = R.color.activity_theme_link;
        this.highlightColor = R.color.activity_theme_link;
        this.subtitleColor = R.color.activity_theme_subtitle;
        this.secondaryTextColor = R.color.activity_theme_subtitle;
        this.unavailableColor = R.color.activity_theme_unavailable;
    }

    /** The participant theme after this one; the MPC_* themes repeat in turn. */
    public final ActivityTheme next() {
        return values()[(ordinal() + 1) % INCOMING.ordinal()];
    }
}
