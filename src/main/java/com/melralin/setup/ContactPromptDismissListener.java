/*
 * Moves setup on to its next step whenever the contact-access prompt is dismissed, by calling the
 * activity's proceed.
 */
package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Continues setup when the contact prompt is dismissed
 */
final class ContactPromptDismissListener implements DialogInterface.OnDismissListener {
    final ContactListAccessPromptActivity activity;

    ContactPromptDismissListener(ContactListAccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.proceed();
    }
}
