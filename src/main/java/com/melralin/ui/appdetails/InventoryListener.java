/*
 * Handles a fresh copy of the pack details during the buy flow. It first stops the loading
 * timeout. Then it reports a missing pack, or replaces a stale pack and recomputes the details, or
 * starts a purchase for a matching pack, chosen by the pack's token: a Google Play query, a
 * payment-option dialog, or a direct Play purchase. On error it finishes the activity for an
 * invalid pack id and otherwise re-enables the buy button and shows a snackbar.
 */
package com.melralin.ui.appdetails;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melralin.R;
import com.melralin.services.PaymentController;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.o.model.Theme;
import com.melralin.o.network.GoodsResponseListener;
import com.melralin.ui.dateofbirth.PaymentOptionsDialogFragment;
import com.melralin.util.CommonUtils;

final class InventoryListener implements GoodsResponseListener
{
    final StickerDetailFragment fragment;

    InventoryListener(final StickerDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(Theme inventory)
    {
        // The timeout and its "taking longer" text are cleared first, on both success and error,
        // so that neither outlives the response.
        fragment.handler.removeCallbacks(fragment.loadingTimeoutRunnable);
        fragment.takingLongerText.setVisibility(View.GONE);

        if(inventory == null)
        {
            // Re-enabled because no purchase follows, and the install click leaves the button
            // disabled.
            fragment.buyButton.setEnabled(true);
            CommonUtils.showSnackbarNow(fragment.getActivity(), fragment.getString(R.string.sticker_store_details_screen_inventory_not_found), 0);
            return;
        }

        final Theme current = fragment.stickerPack;
        // The packs match only if pack id, SKU and update time all match; any difference, for
        // example a newer timeUpdated, makes the fetched copy replace the current one.
        final boolean areEqual = inventory != null
                && (TextUtils.equals(current.getPackId(), inventory.getPackId())
                && TextUtils.equals(current.sku, inventory.sku)
                && TextUtils.equals(current.timeUpdated, inventory.timeUpdated));

        if(!areEqual)
        {
            fragment.stickerPack = inventory;
            // When the pack has changed, no purchase starts on this response; detailsComputed is
            // invalidated so that it is computed again from the new pack.
            fragment.detailsComputed.invalidate();
            return;
        }

        // The pack's token picks the purchase path; a pack that matches neither token does nothing
        // here.
        if(StickerDetailFragment.isValidPackToken(fragment.stickerPack, "A2CDA"))
        {
            GooglePlayPurchase purchase = new GooglePlayPurchase(fragment.stickerPack.sku);
            StickerDetailFragment.queryPurchase(fragment, purchase, true, false);
        }
        else if(StickerDetailFragment.isValidPackToken(fragment.stickerPack, "bnx6"))
        {
            // Without the hosting activity, neither the dialog nor a direct purchase can be
            // started.
            if(fragment.activity == null)
            {
                return;
            }

            // A pack whose content id the payment controller supports gets a choice between
            // carrier billing and Google Play; any other pack goes straight to a Google Play
            // purchase.
            if(PaymentController.isSupported(fragment.stickerPack.bangoContentId))
            {
                // Let the user pick a payment option
                PaymentOptionsDialogFragment dialog = PaymentOptionsDialogFragment.newInstance();
                dialog.buildOptions();
                dialog.paymentListener = new PaymentResultListener(this);
                dialog.dismissListener = new PaymentBackListener(this);
                dialog.showPaymentDialog((android.support.v4.app.FragmentActivity) fragment.getActivity());
            }
            else
            {
                boolean success = PaymentController.purchaseGooglePlay((android.support.v4.app.FragmentActivity) fragment.getActivity(), fragment.purchaseListener,
                        fragment.stickerPack.sku, fragment.price, "inapp");
                // A started purchase keeps the buy controls disabled; a failed start re-enables
                // them. For example, success false gives ready true.
                boolean ready = !success;

                fragment.buyButton.setEnabled(ready);
                fragment.activity.setPurchaseEnabled(ready);
            }
        }
    }

    @Override
    public final void onError(int errorCode)
    {
        fragment.handler.removeCallbacks(fragment.loadingTimeoutRunnable);
        fragment.takingLongerText.setVisibility(View.GONE);

        switch(errorCode)
        {
            // Code 1 is treated as an invalid pack id: a long toast is shown, then the activity
            // closes.
            case 1:
                Toast.makeText(fragment.context, fragment.getString(R.string.sticker_store_invalid_pack_id), Toast.LENGTH_LONG).show();
                fragment.getActivity().finish();
                break;

            // Any other code leaves the screen open with the buy button enabled, so the user can
            // try again.
            default:
                fragment.buyButton.setEnabled(true);
                CommonUtils.showSnackbarNow(fragment.getActivity(), fragment.getString(R.string.sticker_store_details_screen_inventory_not_found), 0);
                break;
        }
    }
}
