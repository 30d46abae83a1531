/*
 * Barcode screen states whose toString gives the stored string; Unspecified yields an empty
 * string.
 */
package com.melralin.model;

public enum BarcodeScreenState {
    Visible("Visible"),
    Closed("Closed"),
    Unspecified("");

    private final String value;

    BarcodeScreenState(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
