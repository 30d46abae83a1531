/*
 * Finishes purchase verification: clears the loading timeout, then completes the purchase if the
 * pack reports itself valid, or ends the flow and shows an invalid-purchase toast.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.R;
import com.melralin.services.ValidationCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.util.CommonUtils;

final class PurchaseVerifyCallback implements ValidationCallback
{
    final StickerDetailFragment fragment;
    final GooglePlayPurchase pack;
    final boolean updateAfterPurchase;

    PurchaseVerifyCallback(final StickerDetailFragment fragment, final GooglePlayPurchase pack, final boolean updateAfterPurchase)
    {
        this.fragment = fragment;
        this.pack = pack;
        this.updateAfterPurchase = updateAfterPurchase;
    }

    @Override
    public final void onComplete()
    {
        fragment.handler.removeCallbacks(fragment.loadingTimeoutRunnable);
        fragment.takingLongerText.setVisibility(View.GONE);
        // Validity is read from the purchase object once verification completes; it is not passed
        // in.
        boolean valid = pack.isValid();

        if(valid)
        {
            // updateAfterPurchase is passed through unchanged from whoever built this callback.
            StickerDetailFragment.onPurchaseCompleted(fragment, updateAfterPurchase);
        }
        else
        {
            // Passes true, unlike the false that a failed carrier purchase passes in
            // PurchaseCallback.
            StickerDetailFragment.onPurchaseFinished(fragment, true);
            CommonUtils.showToastResourceWithTitle(R.string.sticker_store_details_screen_purchase_invalid, R.string.store_title);
        }
    }
}
