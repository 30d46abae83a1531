/*
 * Runs when the user backs out of the payment-option dialog. It logs this and re-enables both the
 * fragment's buy button and the activity's purchase control, so the user can try again.
 */
package com.melralin.ui.appdetails;

import com.melralin.AppLog;
import com.melralin.ui.dateofbirth.SimpleCallback;

final class PaymentBackListener implements SimpleCallback
{
    final InventoryListener parent;

    PaymentBackListener(final InventoryListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void perform()
    {
        AppLog.logWarning("Payment dialog back button click", StickerDetailFragment.class);
        parent.fragment.buyButton.setEnabled(true);
        // activity is not null-checked here; InventoryListener shows the dialog only after
        // checking it.
        parent.fragment.activity.setPurchaseEnabled(true);
    }
}
