package com.melralin.ui.dateofbirth;

/**
 * Payment choices of the payment options dialog; the BlackBerry choice is carrier billing.
 */
public final class PaymentType {
    public static final int CARRIER_BILLING = 1;
    public static final int BLACKBERRY = CARRIER_BILLING;
    public static final int GOOGLE_PLAY = 2;

    private PaymentType() {
    }
}
