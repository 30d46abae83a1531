/*
 * Height animations of 150 ms for showing and hiding views. collapse shrinks a view from its
 * measured height to zero and then applies the requested visibility. expand and expandToHeight set
 * a start height, make the view visible and hand the growth to the HeightAnimation classes.
 */
package com.melralin.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ViewAnimations
{
    public static void collapse(final View view, final int visibility) {
        final int measuredHeight = view.getMeasuredHeight();
        final Animation animation = new Animation() {
            protected final void applyTransformation(final float n, final Transformation transformation) {
                // On the final frame only the visibility changes; the height keeps the value set
                // on the frame before.
                if (n == 1.0f) {
                    view.setVisibility(visibility);
                }
                else {
                    // Height falls linearly: with a measured height of 200 px, progress 0.25 gives
                    // 150 px.
                    view.getLayoutParams().height = (int)(measuredHeight * (1.0f - n));
                    view.requestLayout();
                }
            }
            
            public final boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(150L);
        view.startAnimation(animation);
    }
    
    public static void expand(final View view) {
        view.measure(-1, -2);
        // The measured height becomes the target handed to HeightAnimation.
        final int measuredHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        // Height is zeroed first, so the view does not appear at full size.
        view.setVisibility(View.VISIBLE);
        final Animation animation = new HeightAnimation(view, measuredHeight);
        animation.setDuration(150L);
        view.startAnimation(animation);
    }
    
    public static void expandToHeight(final View view, final int startHeight, final int targetHeight) {
        view.getLayoutParams().height = startHeight;
        view.setVisibility(View.VISIBLE);
        // Linear between the two heights; it also shrinks when the target is below the start.
        final Animation animation = new HeightAnimation2(targetHeight, view, startHeight);
        animation.setDuration(150L);
        view.startAnimation(animation);
    }
}
