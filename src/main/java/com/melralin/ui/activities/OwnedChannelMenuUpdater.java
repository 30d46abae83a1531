/*
 * Condition that shows the owned-channel lobby's invite, add-post and delete menu entries once the
 * activity's channel info has loaded. It returns false while the subscription state is still
 * MAYBE, and true once the items have been made visible.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class OwnedChannelMenuUpdater implements Condition {
    final OwnedChannelLobbyActivity activity;
    final Menu menu;

    OwnedChannelMenuUpdater(OwnedChannelLobbyActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ChannelInfo channelProperties = activity.updateListener.get2();

        // Check if we have the channel yet
        if (channelProperties.subscription == TriState.MAYBE) {
            return false;
        }

        // Each item is null-checked, so a menu that lacks any of these IDs simply skips that item.
        MenuItem item = menu.findItem(R.id.button_channel_invite);

        if (item != null) {
            item.setVisible(true);
        }

        item = menu.findItem(R.id.menu_channel_invite);

        if (item != null) {
            item.setVisible(true);
        }

        item = menu.findItem(R.id.button_channel_add_post);

        if (item != null) {
            item.setVisible(true);
        }

        item = menu.findItem(R.id.menu_channel_add_post);

        if (item != null) {
            item.setVisible(true);
        }

        item = menu.findItem(R.id.menu_delete_channel);

        if (item != null) {
            item.setVisible(true);
        }

        // Returns true whether or not any of the items was found.
        return true;
    }
}
