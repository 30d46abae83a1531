/*
 * Makes the back key on a dialog call MainActivity.access$2900 with true and the stored timestamp,
 * then dismisses the dialog.
 */
package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener
{
    final MainActivity activity;
    final long timestamp;

    DialogBackKeyListener(MainActivity activity, long timestamp)
    {
        this.activity = activity;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.access$2900(activity, true, timestamp);
            dialog.dismiss();
            // Returning true consumes the back key; other keys return false so the dialog handles
            // them as usual.
            return true;
        }
        return false;
    }
}
