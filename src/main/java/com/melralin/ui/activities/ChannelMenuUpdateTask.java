/*
 * Condition that waits until the owned channel's existence is no longer MAYBE. It then reveals the
 * invite and add-post menu entries, and disables the channel menu group for restricted channels.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class ChannelMenuUpdateTask implements Condition {

    @Override
    public final boolean isSatisfied() throws ObservableException {
        // While existence is undecided, the menu is left untouched and the condition reports not
        // met.
        if (this.activity.channelSource.get().exists == TriState.MAYBE) {
            return false;
        }

        // findItem returns null when the menu lacks that id, so each entry is made visible only if
        // it is present.
        MenuItem inviteMenuItem = menu.findItem(R.id.menu_channel_invite);
        if (inviteMenuItem != null) {
            inviteMenuItem.setVisible(true);
        }

        MenuItem addPostButtonMenuItem = menu.findItem(R.id.button_channel_add_post);
        if (addPostButtonMenuItem != null) {
            addPostButtonMenuItem.setVisible(true);
        }

        MenuItem addPostMenuItem = menu.findItem(R.id.menu_channel_add_post);
        if (addPostMenuItem != null) {
            addPostMenuItem.setVisible(true);
        }

        // This runs after the entries are made visible, so entries in that group stay visible but
        // become disabled.
        if (this.activity.channelSource.get().restricted) {
            this.menu.setGroupEnabled(R.id.menu_view_channel, false);
        }

        return true;
    }

    ChannelMenuUpdateTask(ViewOwnedChannelActivity a, Menu menu) {
        this.activity = a;
        this.menu = menu;
    }

    // Members
    final ViewOwnedChannelActivity activity;
    final Menu menu;
}
