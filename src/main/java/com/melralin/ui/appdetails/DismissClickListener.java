/*
 * Dialog button handler that closes the dialog and then moves the fragment on to the subscription
 * confirmation screen.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final AppDetailsFragment fragment;

    DismissClickListener(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.openSubscriptionConfirmation();
    }
}
