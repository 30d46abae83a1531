/*
 * Handles the accept tap on a file transfer bubble using state held on the owning
 * FileTransferBubble. The yes/no HD dialog appears only when four things hold: the data store has
 * not disabled the prompt, the item is a picture, the prompt flag is unset, and showsPlaceholder
 * is false. MessageTapHandler sets showsPlaceholder for TIFF pictures. The dialog's buttons go to
 * ConfirmClickListener and DismissClickListener, and the built dialog is kept in owner.dialog.
 */
package com.melralin.ui.messages;

import android.support.v7.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.melralin.Alaskaki;
import com.melralin.BbmLog;
import com.melralin.R;

final class AcceptClickListener implements View.OnClickListener {
    final FileTransferBubble owner;

    AcceptClickListener(FileTransferBubble owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BbmLog.logDebugFor("Accept Clicked", FileTransferBubble.class);
        // The flag is read from the default preferences of the owner's context, but it is written
        // below through Alaskaki.getPreferences().
        boolean alreadyPrompted = PreferenceManager.getDefaultSharedPreferences(this.owner.context).getBoolean("hd_request_nag_prompt", false);
        // The HD picture prompt is shown only once
        if (!this.owner.dataStore.isHdPromptDisabled() && this.owner.isPicture && !alreadyPrompted && !this.owner.showsPlaceholder) {
            // The flag is marked before the dialog shows, so the prompt counts as used whatever
            // the answer is.
            SharedPreferences.Editor edit = Alaskaki.getPreferences().edit();
            edit.putBoolean("hd_request_nag_prompt", true);
            edit.apply();
            AlertDialog.Builder builder = new AlertDialog.Builder(this.owner.context, R.style.BBMAppTheme_dialog);
            builder.setTitle(this.owner.context.getResources().getString(R.string.hdimage_prompt_title));
            builder.setMessage(this.owner.context.getResources().getString(R.string.hdimage_prompt_message));
            builder.setPositiveButton(this.owner.context.getResources().getString(R.string.yes), new ConfirmClickListener(this));
            builder.setNegativeButton(this.owner.context.getResources().getString(R.string.no), new DismissClickListener(this));
            this.owner.dialog = builder.create();
            // Touches outside the dialog do not close it, so one of the two buttons has to be
            // chosen.
            this.owner.dialog.setCanceledOnTouchOutside(false);
            this.owner.dialog.show();
        }
        // This runs on every tap, straight after any dialog is shown, and does not wait for the
        // dialog's answer.
        this.owner.listener.onAccept(this.owner.currentMessage);
    }
}
