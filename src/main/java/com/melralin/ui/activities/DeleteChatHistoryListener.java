/*
 * Runs when the delete chat history dialog is confirmed. It closes the dialog, registers a
 * ClearMessageHistoryRequest with the model and shows a progress dialog, which it passes with the
 * activity to SettingsChatsActivity.postDelayedDialogTask.
 */
package com.melralin.ui.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;
import com.melralin.model.ClearMessageHistoryRequest;

final class DeleteChatHistoryListener implements DialogInterface.OnClickListener
{
    final SettingsChatsActivity activity;
    
    DeleteChatHistoryListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        BbmLog.logGesture("onDeleteChatHistoryClicked Dialog RightButton Clicked", SettingsChatsActivity.class);
        dialogInterface.dismiss();
        Alaskaki.getAdsModel().register(new ClearMessageHistoryRequest());
        // The progress dialog has no title; its message is the deleting-history string.
        SettingsChatsActivity.postDelayedDialogTask(this.activity, ProgressDialog.show(this.activity, null, this.activity.getResources().getString(R.string.settings_activity_deleting_chat_history)));
    }
}
