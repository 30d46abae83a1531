/*
 * Continue button of the keep chat history warning. It turns on data backup in the model and then
 * dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;

final class KeepHistoryConfirmListener implements DialogInterface.OnClickListener
{
    final KeepChatHistoryCheckListener parent;
    
    KeepHistoryConfirmListener(final KeepChatHistoryCheckListener parent) {
        super();
        this.parent = parent;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        BbmLog.logGesture("mKeepChatHistory Dialog RightButton Clicked", SettingsChatsActivity.class);
        // The dialog only opens when the switch is turned on, so only the model needs updating
        // here.
        Alaskaki.getAdsModel().setDataBackup(true);
        dialogInterface.dismiss();
    }
}
