/*
 * Handles the keep chat history switch. Turning it off disables data backup at once. Turning it on
 * opens a warning dialog whose cancel and continue buttons go to KeepHistoryCancelListener and
 * KeepHistoryConfirmListener, both built with this listener as parent.
 */
package com.melralin.ui.activities;

import android.support.v7.app.AlertDialog;
import android.widget.CompoundButton;

import com.melralin.Alaskaki;
import com.melralin.R;

final class KeepChatHistoryCheckListener implements CompoundButton.OnCheckedChangeListener
{
    final SettingsChatsActivity activity;
    
    KeepChatHistoryCheckListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        if (b) {
            // enabling asks for confirmation first; the dialog buttons decide the final state
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.BBMAppTheme_dialog);
            // Neither button listener takes the activity directly; each reads it through this
            // listener.
            builder.setTitle(R.string.settings_activity_save_chat_history).setMessage(R.string.settings_activity_chat_history_warning).setNegativeButton(R.string.cancel_narrowbutton, new KeepHistoryCancelListener(this)).setPositiveButton(R.string.button_continue, new KeepHistoryConfirmListener(this));
            builder.create().show();
            return;
        }
        Alaskaki.getAdsModel().setDataBackup(false);
    }
}
