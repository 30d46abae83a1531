/*
 * Declares int constants for the kmk_ layouts, with consecutive values in name order; readers
 * inline them at compile time.
 */
package com.jalsafen.res;

public final class LayoutIds {
    public static final int kmk_exo_video_view = 0x7f030133;
    public static final int kmk_live_controller = 0x7f030134;
    public static final int kmk_mp4_controller = 0x7f030135;
    public static final int kmk_video_controller = 0x7f030136;
    public static final int kmk_video_surface = 0x7f030137;
    public static final int kmk_video_view = 0x7f030138;
    public static final int kmk_vod_controller = 0x7f030139;
}
