/*
 * Monitor that checks the activity's subscriber source on each evaluation. If the source has an
 * error, it shows the source's error message through the activity's showError. Otherwise it hides
 * the message bar.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.async.ObservableException;
import com.melralin.async.ObservableMonitor;

final class SubscribersRefreshTask extends ObservableMonitor {
    final ChannelSubscribersActivity activity;

    SubscribersRefreshTask( final ChannelSubscribersActivity activity ) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void evaluate() throws ObservableException {

        final boolean hadOldValue = this.activity.subscribersSource.isLoaded();
        // The error takes priority, and the bar is hidden only when the source reports no error.
        if (this.activity.subscribersSource.hasError()) {
            ChannelSubscribersActivity.showError(this.activity, this.activity.subscribersSource.getErrorMessage());
        } else {
            if (hadOldValue) {
                this.activity.messageBar.setVisibility(View.GONE);
            } else {
                this.activity.messageBar.setVisibility(View.GONE);
            }
        }
    }
}
