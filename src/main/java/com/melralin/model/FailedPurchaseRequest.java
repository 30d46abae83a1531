/*
 * Builds a failedPurchase request whose only field is the given text.
 */
package com.melralin.model;

/**
 * Report a failed purchase
 */
public final class FailedPurchaseRequest extends BaseRequest {
    public FailedPurchaseRequest(String text) {
        super("failedPurchase");
        put("text", text);
    }
}
