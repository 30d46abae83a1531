/*
 * Cancel button of the keep chat history warning. It unchecks the activity's chat history switch
 * and dismisses the dialog, and it does not change the backup setting itself.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.BbmLog;

final class KeepHistoryCancelListener implements DialogInterface.OnClickListener
{
    final KeepChatHistoryCheckListener parent;
    
    KeepHistoryCancelListener(final KeepChatHistoryCheckListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        BbmLog.logGesture("mKeepChatHistory Dialog LeftButton Clicked", SettingsChatsActivity.class);
        // chatHistoryToggle is used without a null check, so it must be set while the dialog is
        // showing.
        this.parent.activity.chatHistoryToggle.setChecked(false);
        dialogInterface.dismiss();
    }
}
