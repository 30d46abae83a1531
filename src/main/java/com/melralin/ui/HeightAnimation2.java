/*
 * Animation that moves a view's layout height linearly from startHeight to endHeight, requesting a
 * layout on every frame. willChangeBounds returns true because the view's bounds change while it
 * runs.
 */
package com.melralin.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from a start height to an end height, hiding it when the end height is 0
 */
final class HeightAnimation2 extends Animation {

    final int endHeight;
    final View view;
    final int startHeight;

    HeightAnimation2(int endHeight, View view, int startHeight) {
        this.endHeight = endHeight;
        this.view = view;
        this.startHeight = startHeight;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame, an endHeight of 0 hides the view with GONE instead of applying a
        // zero height, so the view drops out of the layout.
        if (interpolatedTime == 1.0f) {
            if (this.endHeight == 0) {
                this.view.setVisibility(View.GONE);
                return;
            } else {
                this.view.getLayoutParams().height = this.endHeight;
                this.view.requestLayout();
                return;
            }
        }
        // Linear step: from 200 to 50 at time 0.4 gives 200 - (int)(150 * 0.4) = 140.
        this.view.getLayoutParams().height = this.startHeight - ((int) (((float) (this.startHeight - this.endHeight)) * interpolatedTime));
        this.view.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
