/*
 * Deferred task that shows a prepared alert dialog only if its activity exists and is not
 * finishing.
 */
package com.melralin.ui.appdetails;

import android.support.v4.app.FragmentActivity;

final class ShowDialogRunnable implements Runnable
{
    final StickerDetailFragment fragment;
    final FragmentActivity activity;
    final android.support.v7.app.AlertDialog dialog;

    ShowDialogRunnable(final StickerDetailFragment fragment, final FragmentActivity activity, android.support.v7.app.AlertDialog dialog)
    {
        this.fragment = fragment;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        // Showing a dialog for a finishing activity can fail with a bad window token, so this
        // check skips the show in that case.
        if(activity != null && !activity.isFinishing())
        {
            dialog.show();
        }
    }
}
