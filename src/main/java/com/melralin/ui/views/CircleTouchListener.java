/*
 * Turns touches on the picker's circle into one of six durations by splitting the circle into 60°
 * sectors that run clockwise from the top. Down and move events both set the value, so dragging
 * around the ring changes the choice as the finger moves.
 */
package com.melralin.ui.views;

import android.view.MotionEvent;
import android.view.View;

final class CircleTouchListener implements View.OnTouchListener
{
    CircleTouchListener(final EphemeralPicker picker) {
      this.picker = picker;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Arguments are (dx, dy-up), so 0 is straight up, positive angles run clockwise to π
            // and negative ones counter-clockwise; a touch level with the centre on its right
            // gives π/2, which selects durations[1].
            final double atan2 = Math.atan2(motionEvent.getX() - view.getWidth() / 2.0f, view.getHeight() / 2.0f - motionEvent.getY());
            // Covers -π up to -2π/3, plus exactly π, which atan2 returns for a touch straight
            // below the centre; both select durations[3].
            if (atan2 < -2.0943951023931953 || atan2 >= 3.141592653589793) {
                this.picker.setValue(this.picker.durations[3]);
            }
            else if (atan2 < -1.0471975511965976) {
                this.picker.setValue(this.picker.durations[4]);
            }
            else if (atan2 < 0.0) {
                this.picker.setValue(this.picker.durations[5]);
            }
            else if (atan2 < 1.0471975511965976) {
                this.picker.setValue(this.picker.durations[0]);
            }
            else if (atan2 < 2.0943951023931953) {
                this.picker.setValue(this.picker.durations[1]);
            }
            else if (atan2 < 3.141592653589793) {
                this.picker.setValue(this.picker.durations[2]);
            }
        }
        // Consumes every action, up and cancel included, so the frame keeps receiving the move
        // stream that follows a down.
        return true;
    }

    final EphemeralPicker picker;
}
