/*
 * Holds int constants named for sign-in button text states and for place-autocomplete text. Each
 * button group has a plain name plus default, disabled, focused and pressed variants, in a dark
 * set and a light set. Every field is a static final int with a literal value, so it is a
 * compile-time constant that referencing code inlines.
 */
package com.google.android.gms;

public final class StringIds {
    /**
     * Stands alone at 2131624091, one below the first button state variant.
     */
    public static final int common_action_bar_splitter = 2131624091;
    /**
     * The unsuffixed dark and light names sit in their own later run of values, 2131624575 to
     * 2131624578, apart from the state variants.
     */
    public static final int common_google_signin_btn_text_dark = 2131624575;
    /**
     * The four state variants of each set take consecutive values, so the four sets chain from
     * 2131624092 up to 2131624107.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131624092;
    public static final int common_google_signin_btn_text_dark_disabled = 2131624093;
    public static final int common_google_signin_btn_text_dark_focused = 2131624094;
    public static final int common_google_signin_btn_text_dark_pressed = 2131624095;
    public static final int common_google_signin_btn_text_light = 2131624576;
    public static final int common_google_signin_btn_text_light_default = 2131624096;
    public static final int common_google_signin_btn_text_light_disabled = 2131624097;
    public static final int common_google_signin_btn_text_light_focused = 2131624098;
    public static final int common_google_signin_btn_text_light_pressed = 2131624099;
    public static final int common_plus_signin_btn_text_dark = 2131624577;
    public static final int common_plus_signin_btn_text_dark_default = 2131624100;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131624101;
    public static final int common_plus_signin_btn_text_dark_focused = 2131624102;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131624103;
    public static final int common_plus_signin_btn_text_light = 2131624578;
    public static final int common_plus_signin_btn_text_light_default = 2131624104;
    public static final int common_plus_signin_btn_text_light_disabled = 2131624105;
    public static final int common_plus_signin_btn_text_light_focused = 2131624106;
    public static final int common_plus_signin_btn_text_light_pressed = 2131624107;
    /**
     * The six place-autocomplete names take one consecutive run, 2131624392 to 2131624397.
     */
    public static final int place_autocomplete_prediction_primary_text = 2131624392;
    public static final int place_autocomplete_prediction_primary_text_highlight = 2131624393;
    public static final int place_autocomplete_prediction_secondary_text = 2131624394;
    public static final int place_autocomplete_search_hint = 2131624395;
    public static final int place_autocomplete_search_text = 2131624396;
    public static final int place_autocomplete_separator = 2131624397;
}
