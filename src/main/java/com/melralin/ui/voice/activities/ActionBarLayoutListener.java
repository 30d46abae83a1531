/*
 * Runs the in-call header's entry animation once the call details header has been measured. The
 * first layout with a non-zero header height unregisters this listener and makes the avatar
 * opaque. It then builds two animators, one fading the action bar from call_action_bar to
 * primaryColor and one shrinking the avatar to the space below the header. Both are handed to
 * StartAnimatorsTask on the main handler. When the shrink ends, ShowCallViewsListener shows the
 * titles and installs the activity's own layout listener.
 */
package com.melralin.ui.voice.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.melralin.R;

final class ActionBarLayoutListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    ActionBarLayoutListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Earlier layouts with a zero header height are ignored, and the listener stays registered
        // until a measured pass arrives.
        if (this.activity.callDetailsHeader.getMeasuredHeight() != 0) {
            // Removing itself first makes this setup run only once, even though the animations
            // below cause more layouts.
            this.activity.voiceRoot.removeOnLayoutChangeListener(this);
            // enableTransitionType is only available from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= 16) {
                this.activity.voiceRoot.getLayoutTransition().enableTransitionType(2);
            }
            this.activity.callerAvatar.setAlpha(1.0f);
            ViewGroup root = this.activity.voiceRoot;
            this.activity.getResources().getColor(R.color.primaryColor);
            int primaryColor = this.activity.getResources().getColor(R.color.primaryColor);
            int actionBarColor = this.activity.getResources().getColor(R.color.call_action_bar);
            new ValueAnimator();
            ValueAnimator callHeaderColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), actionBarColor, primaryColor);
            // The drawable starts at primaryColor and is shared by every colour frame through
            // ActionBarColorUpdater.
            ColorDrawable colorDrawable = new ColorDrawable(primaryColor);
            callHeaderColorAnimator.addUpdateListener(new ActionBarColorUpdater(this, colorDrawable));
            // The avatar shrinks to the space left below the call details header
            int avatarTargetHeight = this.activity.voiceRoot.getMeasuredHeight() - this.activity.callDetailsHeader.getBottom();
            new ValueAnimator();
            ValueAnimator avatarHeightAnimator = ValueAnimator.ofInt(this.activity.callerAvatar.getMeasuredHeight(), avatarTargetHeight);
            avatarHeightAnimator.addUpdateListener(new CallViewHeightUpdater(this));
            avatarHeightAnimator.addListener(new ShowCallViewsListener(this));
            // Posting starts both animators on a later pass of the main loop, outside this layout
            // callback.
            this.activity.mainHandler.post(new StartAnimatorsTask(this, callHeaderColorAnimator, avatarHeightAnimator));
        }
    }
}
