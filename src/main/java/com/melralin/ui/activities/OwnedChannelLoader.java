/*
 * Returns the channel for ViewOwnedChannelActivity's current channel URI, looked up in the ads
 * model. The URI is read each time compute runs, not once at construction.
 */
package com.melralin.ui.activities;

import com.melralin.Alaskaki;
import com.melralin.async.Computed;
import com.melralin.async.ObservableException;

/**
 * The channel ViewOwnedChannelActivity shows.
 */
final class OwnedChannelLoader extends Computed {
    final ViewOwnedChannelActivity activity;

    OwnedChannelLoader(ViewOwnedChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object compute() throws ObservableException {
        return Alaskaki.getAdsModel().getChannel(this.activity.getChannelUri());
    }
}
