package com.melralin.ui.views;

/**
 * The MessageOptionsIconType the sticker lifecycle reads: TIMER is the timebomb icon.
 */
public final class IconType {
    public static final int TIMER = MessageOptionsIconType.TIMEBOMB;

    private IconType() {
    }
}
