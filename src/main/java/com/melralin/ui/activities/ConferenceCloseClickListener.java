/*
 * Click handler that closes the conference message status screen by calling finish on the activity
 * it was built with.
 */
package com.melralin.ui.activities;

import android.view.View;

final class ConferenceCloseClickListener implements View.OnClickListener {
    final ConferenceMessageStatusActivity activity;

    ConferenceCloseClickListener( final ConferenceMessageStatusActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( final View v ) {
        this.activity.finish();
    }
}
