/*
 * Completion listener for the connection banner's fade-out: when the alpha animation ends it hides
 * the banner layout and records a connected-banner event with the event tracker.
 */
package com.melralin.ui.appdetails;

import android.animation.Animator;
import android.view.View;

import com.melralin.Alaskaki;

final class BannerHideListener implements Animator.AnimatorListener {
    final ConnectionBannerTask task;

    BannerHideListener( ConnectionBannerTask task ) {
        this.task = task;
    }

    @Override
    public final void onAnimationStart( Animator animation ) {
    }

    @Override
    public final void onAnimationEnd( Animator animation ) {
        // GONE is set only here, so the layout stays on screen for the whole 200 ms fade;
        // ConnectionBannerTask clears this listener when it fades the banner back in.
        task.fragment.limitedConnectionLayout.setVisibility( View.GONE );
        Alaskaki.getEventTracker().identify( task.fragment.context, "mixpanel_banner_connected_count" );
    }

    @Override
    public final void onAnimationCancel( Animator animation ) {
    }

    @Override
    public final void onAnimationRepeat( Animator animation ) {
    }
}
