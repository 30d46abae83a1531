/* briroto-gen */
// Stands in for com.briroto.android.controls.BrirotoDrawableIds, a class of the location-sharing SDK that the first commit lacks;
// it holds only the members that the SDK files call.
package com.briroto.android.controls;

public interface BrirotoDrawableIds {
    Object briroto_timer_duration = null;
    Object briroto_timer_g_bg = null;
    Object briroto_timer_g_fill = null;
    Object briroto_timer_thumb = null;
}
