package com.melralin.ui.activities;

import android.support.v7.a.ad;
import android.view.View;

import com.melralin.R;

/**
 * Asks for confirmation before deleting chat history. Cancel has a null listener, so only the
 * delete button acts.
 */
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
        final ad builder = new ad(activity, R.style.BBMAppTheme_dialog);
        builder.a(R.string.settings_activity_deleting_chat_history_title)
                .b(R.string.settings_activity_deleting_chat_history_info).b(R.string.cancel_narrowbutton, null)
                .a(R.string.delete, new DeleteChatHistoryListener(activity));
        builder.a().show();
    }
}
