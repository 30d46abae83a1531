package com.melralin.setup;

import android.content.DialogInterface;

/**
 * Listens to cancellation of the note and closes the activity
 */
final class WhatsNewCancelListener implements DialogInterface.OnCancelListener {
    final WhatsNewActivity activity;

    /**
     * Construct with the host activity
     * @param activity host activity
     */
    WhatsNewCancelListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dlg) {
        // The cancel is handled first, then finish() closes the screen without continuing setup.
        WhatsNewActivity.handleCancel(activity);
        activity.finish();
    }
}
