/*
 * Holds the keys for subscription purchase reporting, covering the payment choice, the Google Play
 * and carrier billing paths, and validation results. toString returns the key string.
 */
package com.melralin.telemetry;

public enum SubscriptionMetric {
    ProductID("Sub Product ID"),
    PaymentProduceID("Sub Product ID In Payment"),
    PurchaseAttempt("Sub Purchase Attempt"),
    DialogActions("Sub Payment Options Dialog Actions"),
    PaymentMethodType("Sub Purchase Method"),
    GooglePlayPurchaseType("Sub Google Play Purchase Type"),
    /**
     * BangoId and CarrierBillingID both return "Sub Carrier Billing Content ID", so writing both
     * into one JSON object keeps only the later value.
     */
    BangoId("Sub Carrier Billing Content ID"),
    Sku("Sub Purchase SKU"),
    QueryInventoryResult("Sub Google Play Inventory Result"),
    QueryInventorySuccess("Sub Google Play Inventory Success"),
    CarrierBillingID("Sub Carrier Billing Content ID"),
    CarrierBillingResponse("Sub Carrier Billing Response Code"),
    CarrierBillingResult("Sub Carrier Billing Success"),
    GooglePlayResponse("Sub Google Play Purchase Response"),
    GooglePlayResponseCode("Sub Google Play Purchase Response Code"),
    GooglePlayResult("Sub Google Play Purchase Success"),
    TimeOut("Sub Purchase Timeout Hit"),
    WebViewError("Sub Carrier Billing WebView Error Code"),
    Price("Sub Google Play Price"),
    PurchaseSuccess("Sub Purchase Success"),
    ValidationResponseCode("Sub Failure Response Code"),
    ValidationResult("Sub Failure Result"),
    UnexpectedError("Sub Unexpected Error"),
    WrongDurationID("Sub Wrong Duration ID");

    /**
     * Returned unchanged by toString, while valueOf needs the constant identifier instead.
     */
    private String label;

    SubscriptionMetric(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
