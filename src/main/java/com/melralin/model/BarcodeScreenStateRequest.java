/*
 * Builds a barcodeScreenState request from a hash and a screen state.
 */
package com.melralin.model;

/**
 * Reports the barcode screen state
 */
public final class BarcodeScreenStateRequest extends BaseRequest {
    BarcodeScreenStateRequest(String hash, BarcodeScreenState state) {
        super("barcodeScreenState");
        put("hash", hash);
        // A null state throws NullPointerException here.
        put("state", state.toString());
    }
}
