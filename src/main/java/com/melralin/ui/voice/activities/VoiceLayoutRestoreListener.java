package com.melralin.ui.voice.activities;

import android.animation.LayoutTransition;
import android.os.Build;
import android.view.View;

/**
 * After the voice layout is back, shows the call title again, turns the header's appearing
 * animation back on and resumes tracking the layout.
 */
final class VoiceLayoutRestoreListener implements View.OnLayoutChangeListener {
    final InCallActivity activity;

    VoiceLayoutRestoreListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        activity.callTitleView.setVisibility(View.VISIBLE);
        activity.callSubtitleView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            activity.voiceRoot.getLayoutTransition().enableTransitionType(LayoutTransition.APPEARING);
        }
        activity.voiceRoot.addOnLayoutChangeListener(activity.layoutChangeListener);
        activity.updateAvatarHeight();
    }
}
