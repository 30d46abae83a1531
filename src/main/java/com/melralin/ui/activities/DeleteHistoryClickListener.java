/*
 * Asks for confirmation before deleting chat history. The cancel button has no listener and only
 * closes the dialog, while the delete button hands off to DeleteChatHistoryListener.
 */
package com.melralin.ui.activities;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melralin.R;

final class DeleteHistoryClickListener implements View.OnClickListener
{
    final SettingsChatsActivity activity;
    
    DeleteHistoryClickListener(final SettingsChatsActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        final SettingsChatsActivity activity = this.activity;
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BBMAppTheme_dialog);
        builder.setTitle(R.string.settings_activity_deleting_chat_history_title)
                .setMessage(R.string.settings_activity_deleting_chat_history_info).setNegativeButton(R.string.cancel_narrowbutton, null)
                .setPositiveButton(R.string.delete, new DeleteChatHistoryListener(activity));
        // Nothing is deleted here; deletion starts only from the positive button.
        builder.create().show();
    }
}
