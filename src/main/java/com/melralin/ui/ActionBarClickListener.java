/*
 * Handles a tap on the contact status action bar by logging the gesture and starting the owner's
 * status refresh task.
 */
package com.melralin.ui;

import android.view.View;

import com.melralin.BbmLog;

final class ActionBarClickListener implements View.OnClickListener {
    final ContactStatusActionBar owner;

    ActionBarClickListener(ContactStatusActionBar owner) { this.owner = owner; }

    @Override
    public final void onClick(View v) {
        BbmLog.logGesture("ActionBar Clicked", ContactStatusActionBar.class);
        owner.statusRefreshTask.start();
    }
}
