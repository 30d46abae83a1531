package com.melralin.telemetry;

/**
 * The record of one store purchase, filled by the EventTracker's set* calls and sent by
 * flushSubscriptionPurchase. Numbers stay -1 and texts null while not known.
 */
public final class SubscriptionTracker {
    final EventTracker owner;
    String productId;
    String paymentProduceId;
    String dialogActions;
    String paymentMethodType;
    String carrierBillingId;
    String bangoId;
    String sku;
    public int queryInventoryResult = -1;
    public String queryInventorySuccess;
    String carrierBillingResponse;
    String googlePlayResponse;
    int googlePlayResponseCode = -1;
    public String timeOut;
    public int webViewError = -1;
    String price;
    String googlePlayResult;
    String carrierBillingResult;
    String validationResult;
    public String unexpectedError;
    String validationResponseCode;
    public String wrongDurationId;
    String purchaseSuccess;

    SubscriptionTracker(EventTracker owner) {
        this.owner = owner;
    }
}
