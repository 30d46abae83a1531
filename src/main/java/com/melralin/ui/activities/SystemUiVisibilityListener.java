/*
 * Re-hides the system UI when it reappears during full-screen browsing: once the fullscreen flag
 * is cleared, it posts the activity's hide runnable to run 5000 ms later.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener{

    final BrowserActivity activity;
    final View view;

    SystemUiVisibilityListener(BrowserActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int flags) {
        if(activity.inFullScreen){
            // A clear flag bit means the system UI is showing: flags 0 gives true, and flags with
            // SYSTEM_UI_FLAG_FULLSCREEN set give false.
            boolean systemUiVisible = (flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
            if (systemUiVisible) {
                view.postDelayed(activity.hideSystemUiRunnable, 5000);
            }
        }
    }
}
