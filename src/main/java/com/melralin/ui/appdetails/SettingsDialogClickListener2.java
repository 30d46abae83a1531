/*
 * Dialog handler that closes the dialog on any button and opens the system Settings screen only
 * for the positive button.
 */
package com.melralin.ui.appdetails;

import android.content.DialogInterface;
import android.content.Intent;

final class SettingsDialogClickListener2 implements DialogInterface.OnClickListener
{
    final StickerDetailFragment fragment;

    SettingsDialogClickListener2(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dlg, int which)
    {
        dlg.dismiss();

        switch(which)
        {
            case DialogInterface.BUTTON_POSITIVE:
                // Started through the fragment, so the fragment must still be attached, or
                // startActivity throws.
                fragment.startActivity(new Intent("android.settings.SETTINGS"));
                break;

            default:
                break;
        }
    }
}
