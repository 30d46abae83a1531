/*
 * Runs as a Callback that closes the held Activity when executed, and does nothing if it was given
 * null.
 */
package com.melralin.util;

import android.app.Activity;

public final class ActivityFinishCallback implements Callback {
    private final Activity activity;

    public ActivityFinishCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void execute() {
        if (activity != null) {
            activity.finish();
        }
    }
}
