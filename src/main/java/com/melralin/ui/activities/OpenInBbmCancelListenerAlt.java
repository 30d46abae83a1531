/*
 * Second dialog cancel listener with the same body: cancelling the dialog it is attached to
 * finishes the OpenInBbmActivity.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class OpenInBbmCancelListenerAlt implements DialogInterface.OnCancelListener {
    final OpenInBbmActivity activity;

    OpenInBbmCancelListenerAlt(OpenInBbmActivity openInBbmActivity) {
        this.activity = openInBbmActivity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
