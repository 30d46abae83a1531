/*
 * Dialog button handler that asks the owning IncomingCallActivity to request call permissions,
 * ignoring which dialog and button fired.
 */
package com.melralin.ui.voice.activities;

import android.content.DialogInterface;

final class IncomingDialogOkListener implements DialogInterface.OnClickListener
{
    final IncomingCallActivity activity;
    
    IncomingDialogOkListener(IncomingCallActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.requestCallPermissions();
    }
}
