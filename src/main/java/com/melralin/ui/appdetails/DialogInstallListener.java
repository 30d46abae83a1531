/*
 * Install button handler of the install-or-restore dialog: closes the dialog, then asks the
 * fragment to query the purchase saved in its pendingPreview field.
 */
package com.melralin.ui.appdetails;

import android.view.View;

final class DialogInstallListener implements View.OnClickListener
{
    final InstallOrRestoreDialog dialog;

    DialogInstallListener(final InstallOrRestoreDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
        // Passes both flags as false, unlike the store and carrier paths, which pass true first.
        StickerDetailFragment.queryPurchase(dialog.fragment, dialog.fragment.pendingPreview, false, false);
    }
}
