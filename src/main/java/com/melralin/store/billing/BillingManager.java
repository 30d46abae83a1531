/*
 * Common contract for a payment backend: configuration setters, connection lifecycle, a purchase
 * entry point, and delivery of activity results and purchase outcomes back to the backend.
 */
package com.melralin.store.billing;

import android.support.v4.app.FragmentActivity;
import android.content.Intent;

import com.melralin.services.PaymentController;
import com.melralin.services.ValidationCallback;
import com.melralin.billing.GooglePlayPurchase;
import com.melralin.billing.InventoryListener;
import com.melralin.util.TriState;

public interface BillingManager {
    String formatMethod(PaymentMethodProvider paymentMethodProvider);

    void launchPurchaseFlow(FragmentActivity fragmentActivity, PaymentController paymentController);

    void setController(PaymentController paymentController);

    void setListener(ValidationCallback validationCallback);

    void setSku(String sku);

    void connect();

    void disconnect();
    
    boolean isAvailable();

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void onPurchaseError(String sku, InventoryListener inventoryListener);

    void onPurchaseResult(String sku, GooglePlayPurchase googlePlayPurchase);

    /**
     * Takes everything needed to start a purchase and report it later; the carrier backend keeps
     * the callback, price, productId and activity from this call for use when the activity result
     * arrives.
     */
    boolean purchase(FragmentActivity fragmentActivity, String contentId, int code, CarrierBillingCallback carrierBillingCallback, String price, String productId, String sku);

    void reset();

    boolean isSubscriptionSupported();

    TriState getInventory();

    ValidationCallback getPurchaseListener();
}
