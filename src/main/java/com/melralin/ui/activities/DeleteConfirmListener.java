/*
 * Acts on the answer to the admin's delete-picture dialog, choosing between a local-only removal
 * and a remote one.
 */
package com.melralin.ui.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.melralin.R;
import com.melralin.ui.views.SettingCompoundButton;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final GroupPictureDeleteCheckTask parent;
    
    DeleteConfirmListener(GroupPictureDeleteCheckTask parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onClick(DialogInterface alertDialog, int id) {
        boolean localPicture = true;
        // Only the positive button on a Dialog deletes anything; other buttons and non-Dialog
        // interfaces do nothing.
        if (id == DialogInterface.BUTTON_POSITIVE &&
            alertDialog instanceof Dialog) {
            View view = ((Dialog)alertDialog).findViewById(
                R.id.group_picture_delete_remote);
            // A missing view or one that is not a SettingCompoundButton counts as unchecked and
            // keeps the delete local; a checked switch passes false to deletePicture.
            if (view instanceof SettingCompoundButton &&
                ((SettingCompoundButton)view).compoundButton.isChecked()) {
                localPicture = false;
            }
            parent.activity.deletePicture(localPicture);
        }
    }
    
}
