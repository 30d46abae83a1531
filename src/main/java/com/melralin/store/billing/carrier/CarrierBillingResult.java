/*
 * Carrier billing outcome, serialized into the activity result, whose result code string decides
 * success and failure. OK is success only, SUBSCRIPTION_EXISTS counts as both success and failure,
 * CANCEL is neither, and null or any other code counts as failure only. CarrierBillingManager
 * reads the other fields directly to fill its purchase record and failure report.
 */
package com.melralin.store.billing.carrier;

import java.io.Serializable;

public final class CarrierBillingResult implements Serializable {
    public final String resultCode;
    final String transactionId;
    final String contentId;
    final String userId;
    final String subscriptionId;

    public CarrierBillingResult(String resultCode, String transactionId, String contentId, String userId, String subscriptionId) {
        this.resultCode = resultCode;
        this.transactionId = transactionId;
        this.contentId = contentId;
        this.userId = userId;
        this.subscriptionId = subscriptionId;
    }

    /**
     * Lists only the non-null fields, in a fixed order; transactionId is never included.
     */
    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CarrierBillingResult: [");
        String separator = "";
        if (this.resultCode != null) {
            stringBuilder.append(separator).append("resultCode:").append(this.resultCode);
            separator = ", ";
        }
        if (this.contentId != null) {
            stringBuilder.append(separator).append("bangoContentID:").append(this.contentId);
            separator = ", ";
        }
        if (this.userId != null) {
            stringBuilder.append(separator).append("bangoUserId:").append(this.userId);
        }
        if (this.subscriptionId != null) {
            stringBuilder.append(separator).append("subscriptionId:").append(this.subscriptionId);
        }
        return stringBuilder.append("]").toString();
    }

    public final boolean isSuccessful() {
        return this.resultCode != null && (this.resultCode.equals("OK") || this.resultCode.equals("SUBSCRIPTION_EXISTS"));
    }

    /**
     * A null code counts as failure, so a missing result is treated as a failed purchase.
     */
    public final boolean isFailure() {
        return this.resultCode == null || !(this.resultCode.equals("OK") || this.resultCode.equals("CANCEL"));
    }
}
