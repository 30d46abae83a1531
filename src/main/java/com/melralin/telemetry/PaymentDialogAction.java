package com.melralin.telemetry;

/**
 * What the user did in the payment dialog, as reported with the purchase.
 */
public enum PaymentDialogAction {
    ShowDialog,
    UpdateBBM,
    BackAction
}
