/*
 * Applies fixed activity animations: bottom_to_up entering with zoom_out leaving on start, and
 * zoom_in entering with up_to_bottom leaving on stop.
 */
package com.melralin.ui;

import android.app.Activity;

import com.melralin.R;
import com.melralin.ui.lifecycle.LifecycleAdapter;

public final class BottomUpActivityTransition extends LifecycleAdapter {
    @Override
    public final void onStart(Activity activity) {
        activity.overridePendingTransition(R.anim.bottom_to_up, R.anim.zoom_out);
    }

    @Override
    public final void onStop(Activity activity) {
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.up_to_bottom);
    }
}
