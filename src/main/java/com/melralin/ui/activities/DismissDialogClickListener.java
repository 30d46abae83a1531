/*
 * Dialog button listener for the group settings screen that dismisses the dialog it belongs to.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class DismissDialogClickListener extends Object implements DialogInterface.OnClickListener {
    DismissDialogClickListener(GroupSettingsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogIface, int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all behave the
        // same.
        dialogIface.dismiss();
    }

    final GroupSettingsActivity activity;
}
