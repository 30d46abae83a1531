package com.melralin.ui.activities;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the rate dialog (which cannot be cancelled) counts as "remind later".
 */
final class RateDialogKeyListener implements DialogInterface.OnKeyListener {
    final MainActivity activity;
    final long now;

    RateDialogKeyListener(MainActivity activity, long now) {
        this.activity = activity;
        this.now = now;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            MainActivity.access$2900(activity, true, now);
            return true;
        }
        return false;
    }
}
