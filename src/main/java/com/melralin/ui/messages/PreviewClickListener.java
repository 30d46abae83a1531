/*
 * Logs a tap on a chat preview row and asks that row's presenter to show the row's preview data.
 */
package com.melralin.ui.messages;

import android.view.View;

import com.melralin.AppLog;

final class PreviewClickListener implements View.OnClickListener {
    final ChatPreviewRow owner;

    PreviewClickListener(ChatPreviewRow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        AppLog.logGesture("Preview Clicked", ChatPreviewRow.class);

        owner.presenter.show(owner.previewData);
    }
}
