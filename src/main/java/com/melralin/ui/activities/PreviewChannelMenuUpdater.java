/*
 * Condition that, once the previewed channel's info has loaded, shows the report entry for an
 * unreported channel and the remove-report entry for a reported one. For a restricted channel it
 * also disables the whole preview menu group.
 */
package com.melralin.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.melralin.R;
import com.melralin.model.ChannelInfo;
import com.melralin.async.Condition;
import com.melralin.async.ObservableException;
import com.melralin.util.TriState;

final class PreviewChannelMenuUpdater implements Condition {
    final PreviewChannelActivity activity;
    final Menu menu;

    PreviewChannelMenuUpdater(PreviewChannelActivity activity, Menu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public boolean isSatisfied() throws ObservableException {
        ChannelInfo info = activity.appModels.dataStore.getChannel(activity.getChannelUri());
        if (info.subscription == TriState.MAYBE) {
            // We don't have the channel yet
            return false;
        }

        boolean reported = info.reported;
        MenuItem report = menu.findItem(R.id.menu_report_channel);
        MenuItem remove = menu.findItem(R.id.menu_remove_report_channel);

        if (report != null) {
            report.setVisible(!reported);
        }

        if (remove != null) {
            remove.setVisible(reported);
        }

        // For a channel that is not restricted, the group's enabled state is left as it was;
        // nothing here re-enables it.
        if (info.restricted) {
            menu.setGroupEnabled(R.id.menu_preview_channel, false);
        }
        return true;
    }
}
