package com.melralin.ui.appdetails;

import com.melralin.ui.dateofbirth.IndexSelectionListener;
import com.melralin.ui.dateofbirth.PaymentType;

final class PaymentResultListener implements IndexSelectionListener
{
    final InventoryListener parent;

    PaymentResultListener(final InventoryListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onSelect(int selection)
    {
        // Carrier billing starts the carrier purchase (inApp false), Google Play the in-app
        // purchase (inApp true); any other index is ignored.
        switch(selection)
        {
            case PaymentType.CARRIER_BILLING:
                StickerDetailFragment.startPurchase(parent.fragment, false);
                break;

            case PaymentType.GOOGLE_PLAY:
                StickerDetailFragment.startPurchase(parent.fragment, true);
                break;

            default:
                break;
        }
    }
}
