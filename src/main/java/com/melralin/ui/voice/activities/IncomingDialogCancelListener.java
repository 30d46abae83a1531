/*
 * Dialog button handler that asks the owning activity to request call permissions. It ignores the
 * dialog and button index and behaves the same as IncomingDialogOkListener.
 */
package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

final class IncomingDialogCancelListener implements DialogInterface.OnClickListener
{
    final IncomingCallActivity activity;
    
    IncomingDialogCancelListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.requestCallPermissions();
    }
}
