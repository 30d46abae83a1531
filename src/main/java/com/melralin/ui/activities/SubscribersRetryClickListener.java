/*
 * Click handler that starts another subscriber fetch through the activity's fetchSubscribers on
 * every click.
 */
package com.melralin.ui.activities;

import android.view.View;

final class SubscribersRetryClickListener implements View.OnClickListener {
    final ChannelSubscribersActivity activity;

    SubscribersRetryClickListener( final ChannelSubscribersActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void onClick( final View v ) {
        this.activity.fetchSubscribers();
    }
}
