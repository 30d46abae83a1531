/*
 * Runs on the UI thread after pageDone reports page content. It fades the hidden WebView in over
 * 250 ms and hides the spinner. On a fresh login it also moves the logo along a quadratic curve
 * and shrinks it to 57 dp. The curve's horizontal end is mirrored when the locale reads right to
 * left. Path and scale run together in one AnimationSet with fill-after, so the logo stays where
 * it lands.
 */
package com.garrobex.ids;

import android.graphics.Path;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Helper class to display the webview.
 */
class ShowWebViewRunnable implements Runnable {
    final LoginActivity activity;

    ShowWebViewRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A back press after pageDone posted this has already dropped the webview.
        if (activity.visibleWebView == null) return;

        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new AccelerateInterpolator());
        fadeIn.setDuration(250);

        activity.visibleWebView.setVisibility(View.VISIBLE);
        activity.visibleWebView.startAnimation(fadeIn);
        if (activity.spinner != null) {
            activity.spinner.setVisibility(View.GONE);
        }

        if (activity.freshLogin) {
            fadeIn.setStartOffset(250);

            fadeIn.setStartOffset(250);

            // Figure out where to move the icon, for RTL as well as LTR orientation.
            final float scale = activity.getResources().getDisplayMetrics().density;
            // The curve rises to 50 dp above the logo. At density 2 with logo y 400 px, y is 300
            // and middlePoint is 150, so the curve ends 300 px up.
            final float y = activity.logoView.getY() - 50 * scale;
            final Path logoPath = new Path();
            float middlePoint = y / 2f;

            // Direction is judged from the first character of the locale's display name.
            final byte direction =
                    Character.getDirectionality(activity.getResources().getConfiguration().locale
                            .getDisplayName().charAt(0));
            boolean rtl = false;
            if (direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                    || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                rtl = true;
            }

            if (rtl) // Language mirroring in effect
            {
                logoPath.quadTo(-(2 * scale), -middlePoint, activity.logoView.getX() - 12f * scale
                        + 57f * scale, -y);
            } else {
                logoPath.quadTo(2 * scale, -middlePoint, -(activity.logoView.getX() - 12f * scale),
                        -y);
            }

            WebActivity.PathAnimation pathAnimation = new WebActivity.PathAnimation(
                    activity,
                    logoPath, 500);
            pathAnimation.setFillAfter(true);

            final float startScaleX = activity.logoView.getScaleX();
            final float startScaleY = activity.logoView.getScaleY();

            // Target scale is 57 dp over the current size. At density 2 and a width of 228 px, x2
            // is 0.5. The pivot is the top-left corner.
            final float x2 = 57f * scale / activity.logoView.getWidth();
            final float y2 = 57f * scale / activity.logoView.getHeight();
            Animation scaleAnimation = new ScaleAnimation(startScaleX, x2, startScaleY, y2,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);

            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(500);

            AnimationSet aSet = new AnimationSet(true);
            aSet.addAnimation(scaleAnimation);
            aSet.addAnimation(pathAnimation);
            aSet.setFillAfter(true);

            activity.logoView.startAnimation(aSet);
        }
    }

}
