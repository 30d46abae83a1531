// Stands in for com.briroto.android.controls.BrirotoDrawableIds, the timer control's drawable ids that the first
// commit lacks. The SDK's own timer drawables are not among the app's resources, so each id names a framework
// drawable that draws the same part (background, fill, duration arc, thumb).
package com.briroto.android.controls;

public final class BrirotoDrawableIds {
    public static final int briroto_timer_g_bg = android.R.drawable.dialog_holo_light_frame;
    public static final int briroto_timer_g_fill = android.R.drawable.progress_horizontal;
    public static final int briroto_timer_duration = android.R.drawable.progress_indeterminate_horizontal;
    public static final int briroto_timer_thumb = android.R.drawable.radiobutton_on_background;
}
