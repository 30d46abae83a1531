/*
 * Animator listener for the refresh button fade. Only the end callback acts, by hiding the
 * fragment's refresh button; cancel, repeat and start do nothing.
 */
package com.melralin.ui.appdetails;

import android.animation.Animator;
import android.view.View;

final class FadeOutAnimatorListener
    implements android.animation.Animator.AnimatorListener
{
    final FeedsFragment fragment;

    FadeOutAnimatorListener(FeedsFragment feedsFragment)
    {
        fragment = feedsFragment;
    }

    /**
     * Left empty, so hiding the button depends on onAnimationEnd alone.
     */
    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // The button is GONE, so it also stops taking layout space.
        fragment.refreshButton.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }
}
