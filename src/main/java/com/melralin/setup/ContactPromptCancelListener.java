/*
 * When the contact-access prompt is cancelled, runs the activity's cancel handling and then
 * finishes the activity.
 */
package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Handles cancellation of the contact prompt and closes the activity
 */
final class ContactPromptCancelListener implements DialogInterface.OnCancelListener {
    final ContactListAccessPromptActivity activity;

    ContactPromptCancelListener(ContactListAccessPromptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // The cancel handling runs before finish, while the activity is still alive.
        ContactListAccessPromptActivity.handleCancel(activity);
        activity.finish();
    }
}
