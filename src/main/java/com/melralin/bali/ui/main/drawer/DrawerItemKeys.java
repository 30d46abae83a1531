package com.melralin.bali.ui.main.drawer;

/**
 * Keys of the drawer items, numbered from 1 in list order; an item's position is its key minus
 * one.
 */
public final class DrawerItemKeys {
    static final int profile = 1;
    static final int invites = 2;
    public static final int channels = 3;
    static final int scanBarcode = 4;
    static final int settings = 5;
    static final int reportProblem = 6;
    static final int help = 7;
    static final int drawer_change_background = 8;

    private DrawerItemKeys() {
    }
}
