/*
 * Cancel listener that holds a fragment reference and takes no action when the dialog is
 * cancelled.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener
{
    final StickerDetailFragment fragment;

    DialogCancelListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dlg)
    {

    }
}
