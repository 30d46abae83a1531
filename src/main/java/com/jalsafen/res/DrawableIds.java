/*
 * Declares int constants named for drawables, one public static final field each. The constants
 * are listed by name and each value is larger than the one before it. Being compile-time
 * constants, they are inlined into any class that reads them, so changing a value here takes
 * effect there only after that class is recompiled.
 */
package com.jalsafen.res;

public final class DrawableIds {
    /**
     * alpha_to_black has the lowest value, with a gap before the common_ entries that follow.
     */
    public static final int alpha_to_black = 0x7f02005e;
    public static final int common_full_open_on_phone = 0x7f0200ca;
    /**
     * The common_google_signin_btn_ constants form four groups of five: a base name, then its
     * disabled, focused, normal and pressed variants, each value one above the last.
     */
    public static final int common_google_signin_btn_icon_dark = 0x7f0200cb;
    public static final int common_google_signin_btn_icon_dark_disabled = 0x7f0200cc;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0200cd;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0200ce;
    public static final int common_google_signin_btn_icon_dark_pressed = 0x7f0200cf;
    /**
     * The icon_light group starts one above icon_dark_pressed.
     */
    public static final int common_google_signin_btn_icon_light = 0x7f0200d0;
    public static final int common_google_signin_btn_icon_light_disabled = 0x7f0200d1;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0200d2;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0200d3;
    public static final int common_google_signin_btn_icon_light_pressed = 0x7f0200d4;
    /**
     * The text_dark group keeps the same five-member layout as the icon groups.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f0200d5;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f0200d6;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f0200d7;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f0200d8;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f0200d9;
    /**
     * The text_light group closes the block of twenty consecutive values.
     */
    public static final int common_google_signin_btn_text_light = 0x7f0200da;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f0200db;
    public static final int common_google_signin_btn_text_light_focused = 0x7f0200dc;
    public static final int common_google_signin_btn_text_light_normal = 0x7f0200dd;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f0200de;
    /**
     * common_ic_googleplayservices takes the value right after the last common_google_ entry and
     * right before the first common_plus_ entry.
     */
    public static final int common_ic_googleplayservices = 0x7f0200df;
    /**
     * The common_plus_signin_btn_ constants repeat the same four groups of five in one consecutive
     * block of twenty values.
     */
    public static final int common_plus_signin_btn_icon_dark = 0x7f0200e0;
    public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0200e1;
    public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0200e2;
    public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0200e3;
    public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0200e4;
    public static final int common_plus_signin_btn_icon_light = 0x7f0200e5;
    public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0200e6;
    public static final int common_plus_signin_btn_icon_light_focused = 0x7f0200e7;
    public static final int common_plus_signin_btn_icon_light_normal = 0x7f0200e8;
    public static final int common_plus_signin_btn_icon_light_pressed = 0x7f0200e9;
    public static final int common_plus_signin_btn_text_dark = 0x7f0200ea;
    public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0200eb;
    public static final int common_plus_signin_btn_text_dark_focused = 0x7f0200ec;
    public static final int common_plus_signin_btn_text_dark_normal = 0x7f0200ed;
    public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0200ee;
    public static final int common_plus_signin_btn_text_light = 0x7f0200ef;
    public static final int common_plus_signin_btn_text_light_disabled = 0x7f0200f0;
    public static final int common_plus_signin_btn_text_light_focused = 0x7f0200f1;
    public static final int common_plus_signin_btn_text_light_normal = 0x7f0200f2;
    public static final int common_plus_signin_btn_text_light_pressed = 0x7f0200f3;
    /**
     * The ic_white_ constants form one block of ten consecutive values in name order.
     */
    public static final int ic_white_3_g = 0x7f020354;
    public static final int ic_white_auto = 0x7f020355;
    public static final int ic_white_drag_player = 0x7f020356;
    public static final int ic_white_exit = 0x7f020357;
    public static final int ic_white_fullscreen = 0x7f020358;
    public static final int ic_white_hd = 0x7f020359;
    public static final int ic_white_pause = 0x7f02035a;
    public static final int ic_white_play_arrow = 0x7f02035b;
    public static final int ic_white_reload = 0x7f02035c;
    public static final int ic_white_sd = 0x7f02035d;
    /**
     * From here on the values are spaced unevenly, so no value can be worked out from its
     * neighbour's.
     */
    public static final int kmk_exo_bg_bitrate = 0x7f02037c;
    /**
     * The progress_ constants are not consecutive: a gap separates progress_background from
     * progress_primary.
     */
    public static final int progress_background = 0x7f0203d3;
    public static final int progress_primary = 0x7f0203d8;
    public static final int progress_secondary = 0x7f0203d9;
    public static final int red_progress = 0x7f0203eb;
    /**
     * white_thumb is last by name and holds the largest value.
     */
    public static final int white_thumb = 0x7f02045f;
}
