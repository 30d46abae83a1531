package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Listens to dismissal of the note and continues setup
 */
final class WhatsNewDismissListener implements DialogInterface.OnDismissListener {
    final WhatsNewActivity activity;

    /**
     * Construct with the host activity
     * @param activity host activity
     */
    WhatsNewDismissListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dlg) {
        // Runs on every dismissal of the note, whichever button closed it.
        activity.proceed();
    }
}
