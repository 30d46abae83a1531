/*
 * Grows a view's layout height from 0 toward a target height as the animation runs.
 */
package com.melralin.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightAnimation extends Animation {
    final View target;
    final int startHeight;
    final int targetHeight;

    HeightAnimation(final View target, final int targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
        this.startHeight = 0;
    }

    @Override
    protected final void applyTransformation(final float n, final Transformation transformation) {
        int n2;
        // At the end the height becomes WRAP_CONTENT (-2), so the view settles to its content size
        // rather than the fixed target.
        if (n == 1.0f) {
            n2 = -2;
        }
        else {
            // Example: a target of 200 at interpolated time 0.5 gives 100.
            n2 = (int)((this.targetHeight - this.startHeight) * n) + this.startHeight;
        }
        this.target.getLayoutParams().height = n2;
        this.target.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
