/*
 * Subscribe button handler that disables the button, logs the gesture and requests a subscription
 * for pendingProduct with false as the last argument.
 */
package com.melralin.ui.appdetails;

import android.view.View;

import com.melralin.BbmLog;

final class SubscribeClickListener2 implements View.OnClickListener {
    final AppDetailsFragment fragment;

    SubscribeClickListener2(AppDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BbmLog.logGesture("Subscribe Button clicked", StickerDetailFragment.class);
        fragment.buyButton.setEnabled(false);

        // pendingProduct is set by PurchaseResponseListener and may be null.
        AppDetailsFragment.requestSubscription(fragment, fragment.pendingProduct, false);
    }
}
