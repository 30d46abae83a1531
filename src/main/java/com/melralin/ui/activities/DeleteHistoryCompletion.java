/*
 * Runnable that ends the delete history flow by dismissing the given dialog and showing a
 * chat-history-deleted toast on the activity.
 */
package com.melralin.ui.activities;

import android.app.Dialog;

import com.melralin.R;
import com.melralin.util.CommonUtils;

final class DeleteHistoryCompletion implements Runnable
{
    final SettingsChatsActivity activity;
    final Dialog dialog;
    
    DeleteHistoryCompletion(final SettingsChatsActivity activity, final Dialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        this.dialog.dismiss();
        CommonUtils.showToast(this.activity, this.activity.getString(R.string.settings_activity_chat_history_deleted));
    }
}
