/*
 * Re-syncs the chats settings screen with the model. The chat history switch mirrors
 * hasDataBackup, and the backup history button is shown only when backup is on and the unread
 * channel list is not empty.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.async.ObservableMonitor;

import java.util.List;

final class ChatsSettingsRefresher extends ObservableMonitor
{
    final SettingsChatsActivity activity;
    
    ChatsSettingsRefresher(final SettingsChatsActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }
    
    @Override
    protected final void evaluate() {
        final boolean hasDataBackup = Alaskaki.getAdsModel().hasDataBackup();
        if (this.activity.chatHistoryToggle != null) {
            this.activity.chatHistoryToggle.setChecked(Alaskaki.getAdsModel().hasDataBackup());
        }
        // For example, with backup on and 2 unread channels the flag is true; with backup off, or
        // with 0 channels, it is false.
        final boolean b = true & hasDataBackup && ((List)Alaskaki.getAdsModel().getUnreadChannelList().get()).size() > 0;
        if (this.activity.backupHistoryButton != null) {
            final View backupHistoryButton = this.activity.backupHistoryButton;
            // 0 and 8 are View.VISIBLE and View.GONE.
            final int visibility = b ? 0 : 8;
            // once the flag is set the button stays hidden regardless of the backup state
            if (this.activity.keyboardShown) {
                backupHistoryButton.setVisibility(View.GONE);
                return;
            }
            backupHistoryButton.setVisibility(visibility);
        }
    }
}
