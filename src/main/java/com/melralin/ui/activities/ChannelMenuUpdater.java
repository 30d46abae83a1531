/*
 * Sets the channel screen's menu items from the channel the activity has loaded, once that
 * channel's existence is settled. It returns false while the channel is still loading, so nothing
 * is changed yet, and true once the menu has been set. Each item is changed only if the menu
 * contains it.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.ChannelUtils;
import com.melralin.util.TriState;

/**
 * Adjusts visibility of channel chat button, open chat menu item, invite,
 * report and leave menu items.
 *
 */
final class ChannelMenuUpdater implements Condition {
    final ViewSubscribedChannelActivity activity;
    final Menu menu;
    ChannelMenuUpdater(ViewSubscribedChannelActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public final boolean isSatisfied() throws ObservableException {
        if (this.activity.channelLoader.get().exists == TriState.MAYBE) {
            return false;
        }
        // One result drives both the action bar button and the overflow item, so the two always
        // agree.
        boolean isChatAvailable = ChannelUtils.isChatAvailable(this.activity.channelLoader.get());

        MenuItem openChatActionBarButton = this.menu.findItem(R.id.button_open_chat);
        if (openChatActionBarButton != null) {
            openChatActionBarButton.setVisible(isChatAvailable);
        }

        MenuItem openChat = this.menu.findItem(R.id.menu_open_chat);
        if (openChat != null) {
            openChat.setVisible(isChatAvailable);
        }

        MenuItem inviteContacts = this.menu.findItem(R.id.menu_channel_invite);
        if (inviteContacts != null) {
            inviteContacts.setVisible(!this.activity.channelLoader.get().invitesDisabled);
        }

        final boolean reported = this.activity.channelLoader.get().reported;
        final MenuItem reportChannel = this.menu.findItem(R.id.menu_report_channel);
        final MenuItem removeReportChannel = this.menu.findItem(R.id.menu_remove_report_channel);
        // Report and remove-report get opposite values, so at most one of them is visible.
        if (reportChannel != null) {
           reportChannel.setVisible(!reported);
        }
        if (removeReportChannel != null) {
           removeReportChannel.setVisible(reported);
        }

        MenuItem leaveChannel = this.menu.findItem(R.id.menu_leave_channel);
        if (leaveChannel != null) {
           leaveChannel.setVisible(true);
        }

        // Only disabling happens here; nothing in this method re-enables the group, so a later
        // call on the same menu leaves it disabled.
        if (this.activity.channelLoader.get().blocked) {
              this.menu.setGroupEnabled(R.id.menu_view_channel, false);
        }
        return true;
    }
}
