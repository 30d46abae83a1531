/*
 * Buy handler for free packs: logs under its own message, then runs the same onBuyClicked flow as
 * the paid purchase button.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class PurchaseFreeClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    PurchaseFreeClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Purchase (FREE) Button clicked", StickerDetailFragment.class);
        // The buy button stays enabled, as with PurchaseClickListener.
        fragment.onBuyClicked();
    }
}
