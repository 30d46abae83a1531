package com.melralin.ui.activities;

/**
 * Maps a drawer item key (1 profile, 2 invites, 3 channels, 4 scan barcode, 5 settings, 6 report a
 * problem, 7 help, 8 change background) to the case of DrawerItemClickListener; read at key - 1.
 */
final class DrawerSwitchMap {
    static final int[] cases = {5, 1, 2, 7, 3, 6, 4, 8};

    private DrawerSwitchMap() {
    }
}
