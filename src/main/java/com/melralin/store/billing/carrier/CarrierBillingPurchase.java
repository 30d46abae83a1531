/*
 * A purchase record marked as paid by carrier billing, built by the parent class from the item
 * type, the purchase JSON and the signature. The seven carrier fields are public and start null.
 * The constructor only passes its arguments to the parent, which may throw JSONException.
 */
package com.melralin.store.billing.carrier;

import com.melralin.billing.GooglePlayPurchase;
import com.melralin.store.billing.PaymentMethod;

import org.json.JSONException;

/**
 * A purchase paid through carrier billing, with the carrier's transaction details.
 */
public final class CarrierBillingPurchase extends GooglePlayPurchase {
    public String userId;
    public String transactionId;
    public String contentId;
    public String subscriptionId;
    public String transactionType;
    public String status;
    public String price;

    public CarrierBillingPurchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        super(itemType, jsonPurchaseInfo, signature);
    }

    @Override
    public final PaymentMethod getMethod() {
        return PaymentMethod.CARRIER_BILLING_METHOD;
    }
}
