package com.melralin.telemetry;

/**
 * The ways a store purchase can be paid, as reported with the purchase.
 */
public enum PaymentProvider {
    GooglePlay,
    CarrierBilling
}
