/*
 * Finishes the share to feed activity when its dialog is cancelled, for example by the back key,
 * so the screen does not stay open without the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;

final class ShareCancelListener implements DialogInterface.OnCancelListener
{
    final ShareToFeedActivity activity;
    
    ShareCancelListener(final ShareToFeedActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.activity.finish();
    }
}
