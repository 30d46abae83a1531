/*
 * On click, registers a DataBackupNowRequest with the model and sets the activity's keyboardShown
 * flag. ChatsSettingsRefresher reads that flag to keep the backup history button hidden.
 */
package com.melralin.ui.activities;

import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.model.DataBackupNowRequest;

final class ChatsClickListener implements View.OnClickListener
{
    final SettingsChatsActivity activity;
    
    ChatsClickListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final SettingsChatsActivity activity = this.activity;
        Alaskaki.getAdsModel().register(new DataBackupNowRequest());
        activity.keyboardShown = true;
    }
}
