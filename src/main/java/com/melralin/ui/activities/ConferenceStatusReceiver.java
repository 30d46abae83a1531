/*
 * Broadcast receiver that finishes the conference message status activity on any intent it
 * receives. It ignores the intent's action and extras.
 */
package com.melralin.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ConferenceStatusReceiver extends BroadcastReceiver {
    final ConferenceMessageStatusActivity activity;

    ConferenceStatusReceiver(final ConferenceMessageStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        this.activity.finish();
    }
}
