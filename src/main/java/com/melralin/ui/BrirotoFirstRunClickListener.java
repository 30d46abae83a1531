/*
 * On the first-run click, calls access$3900 on the view, stores briroto_first_experience as false
 * in default preferences with an asynchronous apply, and then calls access$2400 with true.
 */
package com.melralin.ui;

import android.preference.PreferenceManager;
import android.view.View;

/**
 * Listener for first run click event
 */
final class BrirotoFirstRunClickListener implements View.OnClickListener {

    final BrirotoQuickShareView owner;

    BrirotoFirstRunClickListener(BrirotoQuickShareView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        BrirotoQuickShareView.access$3900(this.owner);
        PreferenceManager.getDefaultSharedPreferences(this.owner.context).edit().putBoolean("briroto_first_experience", false).apply();
        BrirotoQuickShareView.access$2400(this.owner, true);
    }
}
