/*
 * Install button handler: logs the click, disables the buy button and starts the fragment's buy
 * flow.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.AppLog;

final class InstallClickListener implements View.OnClickListener
{
    final StickerDetailFragment fragment;

    InstallClickListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        AppLog.logWarning("Install Button clicked", StickerDetailFragment.class);
        // Disabled first so that repeated taps cannot start a second flow; InventoryListener and
        // PaymentBackListener enable it again on errors or a back press.
        fragment.buyButton.setEnabled(false);
        fragment.onBuyClicked();
    }
}
