package com.melralin.ui.activities;

import com.melralin.ui.dateofbirth.CloudDirectoryDialog;
import com.melralin.ui.dateofbirth.DialogCallback;
import com.garraro.a.a.o;

final class ProfileDialogDismissListener implements DialogCallback {

    ProfileDialogDismissListener(ViewProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onAccepted() {

        // Dismisses only when b() is true, then replaces the field with o.e().
        if (this.activity.cloudDirectoryDialog.b()) {
            ((CloudDirectoryDialog) this.activity.cloudDirectoryDialog.c()).dismiss();
            this.activity.cloudDirectoryDialog = o.e();
        }
    }

    // Members
    final ViewProfileActivity activity;
}
