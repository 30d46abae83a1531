/*
 * Declares int constants named for views, inlined into readers at compile time. Unlike the other
 * id lists, these are not sorted by name or value: containerAction comes first, yet its value is
 * above those of actionIcon and actionMessage after it.
 */
package com.jalsafen.res;

public final class ViewIds {
    public static final int containerAction = 0x7f0f063d;
    public static final int actionIcon = 0x7f0f0631;
    public static final int actionMessage = 0x7f0f0632;
    public static final int adController = 0x7f0f0629;
    /**
     * The values fall into two separated ranges; adjust_height, adjust_width, auto, dark,
     * icon_only, light, none, standard and wide lie far below the rest.
     */
    public static final int adjust_height = 0x7f0f00fb;
    public static final int adjust_width = 0x7f0f00fc;
    public static final int auto = 0x7f0f0108;
    public static final int bitrateSwitcher = 0x7f0f0635;
    public static final int bufferProgress = 0x7f0f0633;
    public static final int container_video_time = 0x7f0f0637;
    public static final int contentContainer = 0x7f0f062b;
    public static final int contentSurface = 0x7f0f062c;
    /**
     * controllerAnchor and controller_anchor are distinct constants with different values, so the
     * spelling chosen decides which view is meant; media_controller_anchor is a third, separate
     * value.
     */
    public static final int controllerAnchor = 0x7f0f062d;
    public static final int controller_anchor = 0x7f0f063a;
    public static final int dark = 0x7f0f0109;
    public static final int fullscreenButton = 0x7f0f0636;
    public static final int fullyReload = 0x7f0f062f;
    public static final int icon_only = 0x7f0f0105;
    public static final int light = 0x7f0f010a;
    public static final int loadErrorContainer = 0x7f0f062e;
    public static final int loadErrorMessage = 0x7f0f0630;
    public static final int media_controller_anchor = 0x7f0f063c;
    public static final int none = 0x7f0f00d1;
    public static final int seekbar = 0x7f0f0638;
    public static final int standard = 0x7f0f0106;
    public static final int time = 0x7f0f0634;
    public static final int video_frame = 0x7f0f062a;
    public static final int video_surface = 0x7f0f0639;
    public static final int video_view = 0x7f0f063b;
    public static final int wide = 0x7f0f0107;
}
