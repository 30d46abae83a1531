/*
 * Dialog cancel handler whose onCancel does nothing, so cancelling the dialog causes no extra work
 * in the app details fragment.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class NoOpCancelListener
    implements android.content.DialogInterface.OnCancelListener {
    final AppDetailsFragment owner;

    NoOpCancelListener(AppDetailsFragment appdetailsfragment) {
        owner = appdetailsfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface) {
    }
}
