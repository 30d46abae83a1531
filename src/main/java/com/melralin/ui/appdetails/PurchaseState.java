package com.melralin.ui.appdetails;

/**
 * States of a sticker pack's buy button; PurchaseStateSwitchMap gives the button look of each.
 * Names that share a value show the same button.
 */
final class PurchaseState {
    /** Purchased but not installed: "install". */
    static final int PURCHASED = 1;
    /** Waiting for the store: the button is disabled and shows progress. */
    static final int QUERYING_STORE = 2;
    static final int INITIAL = QUERYING_STORE;
    static final int RESTORING = QUERYING_STORE;
    static final int INSTALLED = 3;
    static final int FREE = 4;
    static final int UNAVAILABLE = 5;
    static final int NOT_AVAILABLE = UNAVAILABLE;
    /** Priced: the caller sets the price on the button. */
    static final int PRICED = 6;
    static final int PAID = PRICED;
    static final int BUY = PRICED;
    /** No further changes are taken. */
    static final int LOCKED = 7;
    /** Included in a subscription: "get". */
    static final int SUBSCRIPTION = 8;

    private PurchaseState() {
    }
}
