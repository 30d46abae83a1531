/*
 * Payment methods with numeric codes; the carrier code also serves as the request code for the
 * carrier billing activity.
 */
package com.melralin.store.billing;

public enum PaymentMethod {
    UNKNOWN_METHOD(8000),
    GOOGLE_PLAY_METHOD(8001),
    CARRIER_BILLING_METHOD(8002);
    
    public final int code;

    private PaymentMethod(int code) {
        this.code = code;
    }

    /**
     * Maps a code back to its method; anything other than 8001 or 8002, including 8000 itself,
     * yields UNKNOWN_METHOD.
     */
    public static PaymentMethod fromCode(int code) {
        switch (code) {
            case 8001:
                return GOOGLE_PLAY_METHOD;
            case 8002:
                return CARRIER_BILLING_METHOD;
            default:
                return UNKNOWN_METHOD;
        }
    }
}
