/*
 * Purchase button handler: logs the click and starts the fragment's buy flow.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class PurchaseClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    PurchaseClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Purchase Button clicked", StickerDetailFragment.class);
        // Unlike InstallClickListener, this handler leaves the buy button enabled.
        fragment.onBuyClicked();
    }
}
