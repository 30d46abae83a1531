/*
 * Applies slide_in_from_right with slide_static on start. On stop it uses slide_out_to_right with
 * 0 for the entering animation, which means no animation.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.R;
import com.melralin.ui.lifecycle.LifecycleAdapter;

public final class SlideRightActivityTransition extends LifecycleAdapter {
    @Override
    public final void onStart(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_static);
    }

    @Override
    public final void onStop(Activity activity) {
        activity.overridePendingTransition(0, R.anim.slide_out_to_right);
    }
}
