/*
 * Dialog cancel listener that finishes the OpenInBbmActivity, so cancelling the dialog, for
 * example with the back button, also closes the screen.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class OpenInBbmCancelListener implements DialogInterface.OnCancelListener {
    final OpenInBbmActivity activity;

    OpenInBbmCancelListener(OpenInBbmActivity openInBbmActivity) {
        this.activity = openInBbmActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
