package com.melralin.setup;

import android.app.Activity;
import android.content.Intent;

import com.melralin.ui.activities.StartupActivity;
import com.melralin.ui.lifecycle.LifecycleAdapter;

/**
 * Lifecycle listener of the screens that setup may open on the way (ChildActivity adds it unless
 * the intent turns it off with ENABLED_EXTRA). A screen opened from setup (FROM_SETUP) hands back
 * to setup when it closes.
 */
public final class SetupExtras extends LifecycleAdapter {
    /** Boolean intent extra: false leaves this listener out. */
    public static final String ENABLED_EXTRA = "com.melralin.setup.SetupExtras.enabled";
    /** Boolean intent extra: true when setup opened the screen. */
    public static final String FROM_SETUP = "com.melralin.setup.SetupExtras.from_setup";

    final Activity activity;

    public SetupExtras(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy(Activity activity) {
        final Intent intent = activity.getIntent();
        if (activity.isFinishing() && intent != null && intent.getBooleanExtra(FROM_SETUP, false)) {
            activity.startActivity(new Intent(activity, StartupActivity.class));
        }
    }
}
