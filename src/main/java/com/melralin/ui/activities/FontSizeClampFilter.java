/*
 * Observable float that clamps every value passed to set into the range from minSize to maxSize
 * before storing it.
 */
package com.melralin.ui.activities;

import com.melralin.util.ObservableValue;

final class FontSizeClampFilter extends ObservableValue {
    final float minSize;
    final float maxSize;
    final ChatFontSettingsActivity activity;

    FontSizeClampFilter( final ChatFontSettingsActivity activity, final Float value, final float minSize, final float maxSize ) {
        super(value);
        this.activity = activity;
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    @Override
    public final void set( final Object from ) {
        // For example, with a range of 0.8 to 2.0, setting 2.5 stores 2.0 and setting 0.5 stores
        // 0.8. A non-Float argument throws ClassCastException. The constructor's initial value is
        // stored without clamping.
        FontSizeClampFilter.super.set(Float.valueOf(Math.max(this.minSize, Math.min(this.maxSize, ((Float) from).floatValue()))));
    }
}
