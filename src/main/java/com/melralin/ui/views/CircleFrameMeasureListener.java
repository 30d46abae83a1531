/*
 * Positions four of the picker's six duration labels around the circle each time the square frame
 * reports a measurement. Labels 0 and 5 get bottom margins and labels 2 and 3 get top margins.
 * Labels 0 and 2 are offset from the left and 3 and 5 from the right. Labels 1 and 4 are not
 * touched.
 */
package com.melralin.ui.views;

import android.widget.FrameLayout;

import com.melralin.R;

final class CircleFrameMeasureListener implements IndexSelectedListener
{
    CircleFrameMeasureListener(final EphemeralPicker picker) {
      this.picker = picker;
    }

    @Override
    public final void onIndexSelected(final int n) {
        // Takes the circle-frame margin off both sides of n; e.g. n=400 with a 20 px margin gives
        // n2=360.
        final int n2 = n - this.picker.getResources().getDimensionPixelSize(R.dimen.ephemeral_picker_circle_frame_margin) * 2;
        // Integer arithmetic, so the fractions truncate: 360*3/4+30 = 300 for the side offset, and
        // the vertical offset below uses 17/20 instead, 306+30 = 336.
        final int n3 = n2 * 3 / 4 + this.picker.getResources().getDimensionPixelSize(R.dimen.ephemeral_picker_circle_frame_margin) * 3 / 2;
        final int n4 = n2 * 17 / 20 + this.picker.getResources().getDimensionPixelSize(R.dimen.ephemeral_picker_circle_frame_margin) * 3 / 2;
        ((FrameLayout.LayoutParams)this.picker.countViews[0].getLayoutParams()).leftMargin = n3;
        ((FrameLayout.LayoutParams)this.picker.countViews[0].getLayoutParams()).bottomMargin = n4;
        ((FrameLayout.LayoutParams)this.picker.countViews[2].getLayoutParams()).leftMargin = n3;
        ((FrameLayout.LayoutParams)this.picker.countViews[2].getLayoutParams()).topMargin = n4;
        ((FrameLayout.LayoutParams)this.picker.countViews[3].getLayoutParams()).rightMargin = n3;
        ((FrameLayout.LayoutParams)this.picker.countViews[3].getLayoutParams()).topMargin = n4;
        ((FrameLayout.LayoutParams)this.picker.countViews[5].getLayoutParams()).rightMargin = n3;
        ((FrameLayout.LayoutParams)this.picker.countViews[5].getLayoutParams()).bottomMargin = n4;
    }

    final EphemeralPicker picker;
}
