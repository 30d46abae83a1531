// Stands in for GooglePlayServicesRepairableException.
package com.google.android.gms.common;

import android.content.Intent;

/**
 * Extends Exception directly, unlike Play services, where it extends UserRecoverableException, so
 * a catch of that type does not catch it here.
 */
public class GooglePlayServicesRepairableException extends Exception {
    private final int connectionStatusCode;
    private final Intent intent;

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
        super(message);
        this.connectionStatusCode = connectionStatusCode;
        this.intent = intent;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
