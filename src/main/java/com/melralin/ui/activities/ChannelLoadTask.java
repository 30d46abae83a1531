/*
 * Computed value that fetches the owned-channel lobby's channel from the shared model, keyed by
 * the activity's current channel URI.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

final class ChannelLoadTask extends Computed {
    final OwnedChannelLobbyActivity activity;

    ChannelLoadTask(OwnedChannelLobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object compute() throws ObservableException {
        return Alaskaki.getAdsModel().getChannel(activity.getChannelUri());
    }
}
