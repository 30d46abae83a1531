/*
 * Plain int constants naming drawable resources, with no methods or state. Because each field is a
 * static final int set from a literal, javac copies the value into every class that reads it, so
 * after a value changes every caller must be recompiled or it keeps the old number. The fields are
 * grouped by name prefix, and the existing comments mark where the numbering runs straight and
 * where it jumps.
 */
package com.google.android.gms;

/**
 * Resource ids for drawables. Each value must equal the generated id for the same name, or lookups
 * load the wrong image or fail.
 */
public final class DrawableIds {
    /**
     * From here through common_plus_signin_btn_text_light_pressed, the 42 ids run consecutively
     * from 2130837706 to 2130837747 in name order. Adding a name to the middle of the resource set
     * shifts every later value, so regenerate rather than hand-edit.
     */
    public static final int common_full_open_on_phone = 2130837706;
    /**
     * The google sign-in ids form four blocks of five, icon_dark, icon_light, text_dark and
     * text_light, each led by its unsuffixed name: 2130837707, 2130837712, 2130837717 and
     * 2130837722.
     */
    public static final int common_google_signin_btn_icon_dark = 2130837707;
    public static final int common_google_signin_btn_icon_dark_disabled = 2130837708;
    public static final int common_google_signin_btn_icon_dark_focused = 2130837709;
    public static final int common_google_signin_btn_icon_dark_normal = 2130837710;
    public static final int common_google_signin_btn_icon_dark_pressed = 2130837711;
    public static final int common_google_signin_btn_icon_light = 2130837712;
    public static final int common_google_signin_btn_icon_light_disabled = 2130837713;
    public static final int common_google_signin_btn_icon_light_focused = 2130837714;
    public static final int common_google_signin_btn_icon_light_normal = 2130837715;
    public static final int common_google_signin_btn_icon_light_pressed = 2130837716;
    /**
     * Within each block the suffixed names follow name order, disabled, focused, normal, pressed,
     * so text_dark_pressed is 2130837721, four past text_dark at 2130837717.
     */
    public static final int common_google_signin_btn_text_dark = 2130837717;
    public static final int common_google_signin_btn_text_dark_disabled = 2130837718;
    public static final int common_google_signin_btn_text_dark_focused = 2130837719;
    public static final int common_google_signin_btn_text_dark_normal = 2130837720;
    public static final int common_google_signin_btn_text_dark_pressed = 2130837721;
    public static final int common_google_signin_btn_text_light = 2130837722;
    public static final int common_google_signin_btn_text_light_disabled = 2130837723;
    public static final int common_google_signin_btn_text_light_focused = 2130837724;
    public static final int common_google_signin_btn_text_light_normal = 2130837725;
    public static final int common_google_signin_btn_text_light_pressed = 2130837726;
    /**
     * Sits between the google and plus blocks, so its value 2130837727 is one past
     * common_google_signin_btn_text_light_pressed at 2130837726.
     */
    public static final int common_ic_googleplayservices = 2130837727;
    /**
     * The plus blocks repeat the google layout twenty-one ids higher: icon_dark is 2130837728
     * against 2130837707, and text_light_pressed is 2130837747 against 2130837726.
     */
    public static final int common_plus_signin_btn_icon_dark = 2130837728;
    public static final int common_plus_signin_btn_icon_dark_disabled = 2130837729;
    public static final int common_plus_signin_btn_icon_dark_focused = 2130837730;
    public static final int common_plus_signin_btn_icon_dark_normal = 2130837731;
    public static final int common_plus_signin_btn_icon_dark_pressed = 2130837732;
    public static final int common_plus_signin_btn_icon_light = 2130837733;
    public static final int common_plus_signin_btn_icon_light_disabled = 2130837734;
    public static final int common_plus_signin_btn_icon_light_focused = 2130837735;
    public static final int common_plus_signin_btn_icon_light_normal = 2130837736;
    public static final int common_plus_signin_btn_icon_light_pressed = 2130837737;
    public static final int common_plus_signin_btn_text_dark = 2130837738;
    public static final int common_plus_signin_btn_text_dark_disabled = 2130837739;
    public static final int common_plus_signin_btn_text_dark_focused = 2130837740;
    public static final int common_plus_signin_btn_text_dark_normal = 2130837741;
    public static final int common_plus_signin_btn_text_dark_pressed = 2130837742;
    public static final int common_plus_signin_btn_text_light = 2130837743;
    public static final int common_plus_signin_btn_text_light_disabled = 2130837744;
    public static final int common_plus_signin_btn_text_light_focused = 2130837745;
    public static final int common_plus_signin_btn_text_light_normal = 2130837746;
    public static final int common_plus_signin_btn_text_light_pressed = 2130837747;
    /**
     * The sequence breaks here: 2130838465 follows 2130837747, and powered_by_google_dark jumps
     * again from 2130838466 to 2130838471. Treat each value as opaque and never compute one id
     * from its neighbour.
     */
    public static final int places_ic_clear = 2130838465;
    public static final int places_ic_search = 2130838466;
    public static final int powered_by_google_dark = 2130838471;
    /**
     * One past powered_by_google_dark, so this dark and light pair is adjacent even though the
     * step into it from places_ic_search is not.
     */
    public static final int powered_by_google_light = 2130838472;
}
