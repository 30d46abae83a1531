/*
 * Holds four integer constants named for place-autocomplete layouts, with values in one
 * consecutive run.
 */
package com.google.android.gms;

public final class LayoutIds {
    public static final int place_autocomplete_fragment = 2130903426;
    public static final int place_autocomplete_item_powered_by_google = 2130903427;
    public static final int place_autocomplete_item_prediction = 2130903428;
    public static final int place_autocomplete_progress = 2130903429;
}
