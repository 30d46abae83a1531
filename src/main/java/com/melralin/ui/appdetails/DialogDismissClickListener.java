/*
 * Dialog button listener that closes the dialog whichever button is pressed; it never reads the
 * fragment it holds.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener
{
    final StickerDetailFragment fragment;

    DialogDismissClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1)
    {
        // The button index is ignored, so positive, negative and neutral buttons all behave the
        // same.
        arg0.dismiss();
    }
}
